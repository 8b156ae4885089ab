/*
 * Two-option design choice for the sentence card's source line, mapping radio indices 0 and 1 to
 * the stored authorShow values 1 and 2.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Sentence card: show the "— source" line under the sentence (WidgetStyle.authorShow 1) or hide
 * it (2).
 */
public class TextShadowItem extends ChoiceItem<WidgetStyle> {

    public TextShadowItem(DesignTab.TabHolder host) {
        super(host, "出处", "显示", "隐藏", null);
    }

    @Override
    protected WidgetStyle record() {
        return WidgetDesignActivity.appWidget.getWidgetStyle();
    }

    @Override
    protected int checkedIndex(WidgetStyle style) {
        // Only 1 means shown; any other stored value, such as 0, selects hide.
        return style.getAuthorShow() == 1 ? 0 : 1;
    }

    @Override
    protected void write(WidgetStyle style, int index) {
        // index + 1 means show stores 1 and hide stores 2.
        style.setAuthorShow(index + 1);
    }
}
