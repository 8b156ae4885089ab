package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Usage apps as a list or a grid (WidgetStyle.usageColNum): 0 is the list, any other value the
 * grid (CardUsageStatusView.getUsageLayoutId).
 */
public class AppColumnItem extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public AppColumnItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_toggle2;
    }

    @Override
    public void bindView(View view) {
        setChipText("应用排列方式");
        setOptionText(view, "列表", "网格");
        MaterialButtonToggleGroup group = view.findViewById(R.id.option_group);
        group.check(WidgetDesignActivity.appWidget.getWidgetStyle().getUsageColNum() != 0 ? R.id.option_second : R.id.option_first);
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
            target.setUsageColNum(4);
        } else {
            target.setUsageColNum(0);
            // LitePal skips a 0 on update; setToDefault writes it.
            target.setToDefault("usageColNum");
        }
        target.update(target.getId());
        notifyRemoteViewUpdated();
    }
}
