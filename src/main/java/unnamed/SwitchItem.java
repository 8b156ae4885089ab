/*
 * Two-option design choice for the quick-start widget's shortcut labels, mapping radio index 0 or
 * 1 directly onto WidgetStyle.quickIconShow.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Quick-start widget: show the shortcut names under the icons (WidgetStyle.quickIconShow 0) or
 * only the icons (1).
 */
public class SwitchItem extends ChoiceItem<WidgetStyle> {

    public SwitchItem(DesignTab.TabHolder host) {
        super(host, "功能名称", "显示", "隐藏", null);
    }

    @Override
    protected WidgetStyle record() {
        return WidgetDesignActivity.appWidget.getWidgetStyle();
    }

    @Override
    protected int checkedIndex(WidgetStyle style) {
        // Any non-zero stored value selects the hide option.
        return style.getQuickIconShow() == 0 ? 0 : 1;
    }

    @Override
    protected void write(WidgetStyle style, int index) {
        // The index itself is written, so after a save the field holds only 0 or 1.
        style.setQuickIconShow(index);
    }
}
