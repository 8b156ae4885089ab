package unnamed;

import android.view.Gravity;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Row position of the content: the vertical part (top, centre, bottom) of WidgetStyle.gravity.
 * The horizontal part (TextAlignItem) is kept; the avatar side is ColumnItem's.
 */
public class RowItem extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public RowItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_row_gravity;
    }

    @Override
    public void bindView(View view) {
        setChipText("内容位置");
        MaterialButtonToggleGroup group = view.findViewById(R.id.row_group);
        int vertical = WidgetDesignActivity.appWidget.getWidgetStyle().getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP) {
            group.check(R.id.row_top);
        } else if (vertical == Gravity.BOTTOM) {
            group.check(R.id.row_bottom);
        } else {
            // The style's default gravity centres the content vertically.
            group.check(R.id.row_center);
        }
        // Added after the initial check so restoring the stored value does not save it again.
        group.addOnButtonCheckedListener(this);
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        int vertical;
        if (checkedId == R.id.row_top) {
            vertical = Gravity.TOP;
        } else if (checkedId == R.id.row_bottom) {
            vertical = Gravity.BOTTOM;
        } else {
            vertical = Gravity.CENTER_VERTICAL;
        }
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        widgetStyle.setGravity((widgetStyle.getGravity() & ~Gravity.VERTICAL_GRAVITY_MASK) | vertical);
        widgetStyle.update(widgetStyle.getId());
        notifyRemoteViewUpdated();
    }
}
