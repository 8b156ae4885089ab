package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Quick-start widget: show the shortcut names under the icons (WidgetStyle.quickIconShow 0) or
 * only the icons (1).
 */
public class SwitchItem extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public SwitchItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_toggle2;
    }

    @Override
    public void bindView(View view) {
        setChipText("功能名称");
        setOptionText(view, "显示", "隐藏");
        MaterialButtonToggleGroup group = view.findViewById(R.id.option_group);
        group.check(WidgetDesignActivity.appWidget.getWidgetStyle().getQuickIconShow() == 0 ? R.id.option_first : R.id.option_second);
        // Added after the stored value is shown, so showing it saves nothing.
        group.addOnButtonCheckedListener(this);
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        widgetStyle.setQuickIconShow(checkedId == R.id.option_first ? 0 : 1);
        widgetStyle.update(widgetStyle.getId());
        notifyRemoteViewUpdated();
    }
}
