/*
 * Plugs the sentence card's author gravity into AlignItem's shared alignment picker; this class
 * only supplies how that field is read and written.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Sentence card: alignment of the "— source" line (WidgetStyle.authorGravity: left, centre or
 * right; the card reads anything else as centre).
 */
public class TextStrokeItem extends AlignItem {

    public TextStrokeItem(DesignTab.TabHolder host) {
        super(host, "出处对齐");
    }

    @Override
    protected int getAlign(WidgetStyle style) {
        // The stored value is passed through unchanged, and how an unknown value is displayed is
        // left to AlignItem.
        return style.getAuthorGravity();
    }

    @Override
    protected void setAlign(WidgetStyle style, int gravity) {
        style.setAuthorGravity(gravity);
    }
}
