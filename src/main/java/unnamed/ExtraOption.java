package unnamed;

import android.view.Gravity;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Shape of the block and card widgets: the card fills the widget (WidgetStyle.shape 0) or is a
 * compact card (shape 1) at the top, centre or bottom (WidgetStyle.shapeGravity).
 */
public class ExtraOption extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public ExtraOption(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_shape;
    }

    @Override
    public void bindView(View view) {
        setChipText("卡片形状与位置");
        MaterialButtonToggleGroup group = view.findViewById(R.id.shape_group);
        WidgetStyle style = WidgetDesignActivity.appWidget.getWidgetStyle();
        int vertical = style.getShapeGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        if (style.getShape() == 0) {
            group.check(R.id.shape_fill);
        } else if (vertical == Gravity.TOP) {
            group.check(R.id.shape_top);
        } else if (vertical == Gravity.BOTTOM) {
            group.check(R.id.shape_bottom);
        } else {
            group.check(R.id.shape_center);
        }
        // Added after the stored shape is shown, so showing it saves nothing.
        group.addOnButtonCheckedListener(this);
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        WidgetStyle style = WidgetDesignActivity.appWidget.getWidgetStyle();
        if (checkedId == R.id.shape_fill) {
            style.setShape(0);
        } else {
            style.setShape(1);
            if (checkedId == R.id.shape_top) {
                style.setShapeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            } else if (checkedId == R.id.shape_bottom) {
                style.setShapeGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            } else {
                style.setShapeGravity(Gravity.CENTER);
            }
        }
        style.update(style.getId());
        notifyRemoteViewUpdated();
    }
}
