/*
 * Gives ChoiceItem what it needs for the lunar-date option: the record to edit (the edited
 * widget's style), the option index to check for it, and how to store a picked index.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Lunar dates under the days of the calendar (WidgetStyle.showLunar): 0 hidden, 1 shown.
 */
public class LunarOption extends ChoiceItem<WidgetStyle> {

    public LunarOption(DesignTab.TabHolder host) {
        super(host, "显示农历", "隐藏", "显示", "showLunar");
    }

    @Override
    protected WidgetStyle record() {
        return WidgetDesignActivity.appWidget.getWidgetStyle();
    }

    @Override
    protected int checkedIndex(WidgetStyle style) {
        // Any stored value other than 1 counts as hidden, so the index is always 0 or 1.
        return style.getShowLunar() == 1 ? 1 : 0;
    }

    @Override
    protected void write(WidgetStyle style, int index) {
        style.setShowLunar(index);
    }
}
