/*
 * Design choice for horizontal text alignment. It reads the stored gravity as left-to-right to
 * pick the left, centre or right button, and on save it swaps only the horizontal bits of
 * WidgetStyle.gravity.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Text alignment: the horizontal part (left, centre, right) of WidgetStyle.gravity, the gravity
 * the bubble and chip widgets give their content. The vertical part (RowItem) is kept.
 */
public class TextAlignItem extends ChoiceItem<WidgetStyle> {
    /**
     * Because the mask includes RELATIVE_LAYOUT_DIRECTION, a stored START or END loses its
     * relative flag as well. Without it, clearing START would leave that flag set, and OR-ing in
     * RIGHT would read back as END.
     */
    private static final int HORIZONTAL_MASK = Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.RELATIVE_LAYOUT_DIRECTION;

    public TextAlignItem(DesignTab.TabHolder host) {
        super(host, "文字对齐", R.layout.design_item_text_gravity, R.id.text_gravity_group,
                R.id.text_gravity_left, R.id.text_gravity_center, R.id.text_gravity_right);
    }

    @Override
    protected WidgetStyle record() {
        return WidgetDesignActivity.appWidget.getWidgetStyle();
    }

    @Override
    protected int checkedIndex(WidgetStyle style) {
        // Resolving as LTR maps START to LEFT and END to RIGHT, so those stored values still
        // select the left or right button.
        int horizontal = Gravity.getAbsoluteGravity(style.getGravity(), View.LAYOUT_DIRECTION_LTR) & Gravity.HORIZONTAL_GRAVITY_MASK;
        // No horizontal part lays the content out from the left.
        return horizontal == Gravity.CENTER_HORIZONTAL ? 1 : horizontal == Gravity.RIGHT ? 2 : 0;
    }

    @Override
    protected void write(WidgetStyle style, int index) {
        // For a choice to read back the same, the value at AlignItem.GRAVITIES[index] must match
        // checkedIndex's order: 0 left, 1 centre, 2 right.
        style.setGravity((style.getGravity() & ~HORIZONTAL_MASK) | AlignItem.GRAVITIES[index]);
    }
}
