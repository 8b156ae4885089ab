/*
 * A two-button choice that maps the chat widget's nickname flag to index 0 or 1 and writes the
 * chosen index back.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Whether the chat widget shows the nicknames above its bubbles (WidgetStyle.chatNickShow): 0
 * hidden, 1 shown.
 */
public class ExtraDesignItem extends ChoiceItem<WidgetStyle> {

    public ExtraDesignItem(DesignTab.TabHolder host) {
        super(host, "显示昵称", "隐藏", "显示", null);
    }

    @Override
    protected WidgetStyle record() {
        return WidgetDesignActivity.appWidget.getWidgetStyle();
    }

    @Override
    protected int checkedIndex(WidgetStyle style) {
        // Only a stored 1 selects "shown"; any other value, such as 0 or 2, is shown as hidden.
        return style.getChatNickShow() == 1 ? 1 : 0;
    }

    @Override
    protected void write(WidgetStyle style, int index) {
        // The button index is stored as-is, so 0 means hidden and 1 means shown.
        style.setChatNickShow(index);
    }
}
