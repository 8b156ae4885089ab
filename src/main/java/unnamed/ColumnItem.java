package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Side of the avatar next to the bubble (WidgetStyle.direction): TimeUtils.LEFT or TimeUtils.RIGHT.
 */
public class ColumnItem extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public ColumnItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_toggle2;
    }

    @Override
    public void bindView(View view) {
        setChipText("头像位置");
        setOptionText(view, "左侧", "右侧");
        MaterialButtonToggleGroup group = view.findViewById(R.id.option_group);
        group.check(WidgetDesignActivity.appWidget.getWidgetStyle().getDirection() == TimeUtils.RIGHT ? R.id.option_second : R.id.option_first);
        // Added after the stored value is shown, so showing it saves nothing.
        group.addOnButtonCheckedListener(this);
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        WidgetStyle target = WidgetDesignActivity.appWidget.getWidgetStyle();
        if (checkedId == R.id.option_second) {
            target.setDirection(TimeUtils.RIGHT);
        } else {
            target.setDirection(TimeUtils.LEFT);
        }
        target.update(target.getId());
        notifyRemoteViewUpdated();
    }
}
