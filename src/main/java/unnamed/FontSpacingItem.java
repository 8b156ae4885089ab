/*
 * Binds the sentence alignment choice to the style's textGravity through AlignItem's get and set
 * hooks.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Sentence card: alignment of the sentence (WidgetStyle.textGravity: left, centre or right;
 * TimeUtils.parseGravity reads anything else as centre).
 */
public class FontSpacingItem extends AlignItem {

    public FontSpacingItem(DesignTab.TabHolder host) {
        super(host, "句子对齐方式");
    }

    @Override
    protected int getAlign(WidgetStyle style) {
        // The stored gravity is handed over unchanged; AlignItem decides which button it selects.
        return style.getTextGravity();
    }

    @Override
    protected void setAlign(WidgetStyle style, int gravity) {
        style.setTextGravity(gravity);
    }
}
