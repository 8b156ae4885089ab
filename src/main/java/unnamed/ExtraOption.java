/*
 * A four-button choice of card shape and position. Index 0 is the full shape (shape 0). Indices 1
 * to 3 set shape 1 and a gravity taken from SHAPE_GRAVITIES. checkedIndex reads the stored
 * vertical gravity back into those same indices.
 */
package unnamed;

import android.view.Gravity;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Shape of the block and card widgets: the card fills the widget (WidgetStyle.shape 0) or is a
 * compact card (shape 1) at the top, centre or bottom (WidgetStyle.shapeGravity).
 */
public class ExtraOption extends ChoiceItem<WidgetStyle> {
    /** shapeGravity of the compact card per button; the fill button (0) keeps it. */
    private static final int[] SHAPE_GRAVITIES = {0, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
            Gravity.CENTER, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL};

    public ExtraOption(DesignTab.TabHolder host) {
        super(host, "卡片形状与位置", R.layout.design_item_shape, R.id.shape_group,
                R.id.shape_fill, R.id.shape_top, R.id.shape_center, R.id.shape_bottom);
    }

    @Override
    protected WidgetStyle record() {
        return WidgetDesignActivity.appWidget.getWidgetStyle();
    }

    @Override
    protected int checkedIndex(WidgetStyle style) {
        // Only the vertical bits decide the button. TOP|CENTER_HORIZONTAL gives TOP, while CENTER
        // gives CENTER_VERTICAL.
        int vertical = style.getShapeGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        // The full shape wins whatever gravity is stored, because choosing it keeps the old
        // gravity.
        if (style.getShape() == 0) {
            return 0;
        }
        // Any vertical value other than TOP or BOTTOM selects the centre button. That includes
        // CENTER_VERTICAL and a gravity of 0.
        return vertical == Gravity.TOP ? 1 : vertical == Gravity.BOTTOM ? 3 : 2;
    }

    @Override
    protected void write(WidgetStyle style, int index) {
        // Index 0 changes only the shape, so moving back to a compact card keeps nothing of the
        // old position until a position button is pressed.
        if (index == 0) {
            style.setShape(0);
        } else {
            style.setShape(1);
            style.setShapeGravity(SHAPE_GRAVITIES[index]);
        }
    }
}
