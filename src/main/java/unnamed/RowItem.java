/*
 * Design choice for the vertical placement of widget content. The checked radio index maps through
 * VERTICALS to a vertical gravity, which is merged into WidgetStyle.gravity while its horizontal
 * bits stay untouched.
 */
package unnamed;

import android.view.Gravity;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Row position of the content: the vertical part (top, centre, bottom) of WidgetStyle.gravity.
 * The horizontal part (TextAlignItem) is kept; the avatar side is ColumnItem's.
 */
public class RowItem extends ChoiceItem<WidgetStyle> {
    /**
     * The order matches the radio buttons and the indices that checkedIndex returns: 0 top, 1
     * centre, 2 bottom.
     */
    private static final int[] VERTICALS = {Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM};

    public RowItem(DesignTab.TabHolder host) {
        super(host, "内容位置", R.layout.design_item_row_gravity, R.id.row_group,
                R.id.row_top, R.id.row_center, R.id.row_bottom);
    }

    @Override
    protected WidgetStyle record() {
        return WidgetDesignActivity.appWidget.getWidgetStyle();
    }

    @Override
    protected int checkedIndex(WidgetStyle style) {
        int vertical = style.getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        // The style's default gravity centres the content vertically.
        return vertical == Gravity.TOP ? 0 : vertical == Gravity.BOTTOM ? 2 : 1;
    }

    @Override
    protected void write(WidgetStyle style, int index) {
        // Only the vertical bits are cleared before the new one is OR-ed in. For example, LEFT|TOP
        // (0x33) with index 2 becomes 0x03 | 0x50, which is LEFT|BOTTOM (0x53).
        style.setGravity((style.getGravity() & ~Gravity.VERTICAL_GRAVITY_MASK) | VERTICALS[index]);
    }
}
