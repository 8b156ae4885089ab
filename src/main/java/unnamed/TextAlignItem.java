package unnamed;

import android.view.Gravity;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Text alignment: the horizontal part (left, centre, right) of WidgetStyle.gravity, the gravity
 * the bubble and chip widgets give their content. The vertical part (RowItem) is kept.
 */
public class TextAlignItem extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    private static final int HORIZONTAL_MASK = Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.RELATIVE_LAYOUT_DIRECTION;

    public TextAlignItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_text_gravity;
    }

    @Override
    public void bindView(View view) {
        setChipText("文字对齐");
        MaterialButtonToggleGroup group = view.findViewById(R.id.text_gravity_group);
        int gravity = WidgetDesignActivity.appWidget.getWidgetStyle().getGravity();
        int horizontal = Gravity.getAbsoluteGravity(gravity, View.LAYOUT_DIRECTION_LTR) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.CENTER_HORIZONTAL) {
            group.check(R.id.text_gravity_center);
        } else if (horizontal == Gravity.RIGHT) {
            group.check(R.id.text_gravity_right);
        } else {
            // No horizontal part lays the content out from the left.
            group.check(R.id.text_gravity_left);
        }
        // Added after the initial check so restoring the stored value does not save it again.
        group.addOnButtonCheckedListener(this);
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        int horizontal;
        if (checkedId == R.id.text_gravity_center) {
            horizontal = Gravity.CENTER_HORIZONTAL;
        } else if (checkedId == R.id.text_gravity_right) {
            horizontal = Gravity.RIGHT;
        } else {
            horizontal = Gravity.LEFT;
        }
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        widgetStyle.setGravity((widgetStyle.getGravity() & ~HORIZONTAL_MASK) | horizontal);
        widgetStyle.update(widgetStyle.getId());
        notifyRemoteViewUpdated();
    }
}
