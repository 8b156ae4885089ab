/*
 * Design-screen item that sets how the widget's app list is shown. A three-button toggle group
 * maps to stored types 0, 1 and 2 on the current widget style. bindView checks the button for the
 * saved type and then registers this item as listener. onButtonChecked saves the chosen type to
 * the database and asks for the remote view to be refreshed.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

public class AppListTypeItem extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public AppListTypeItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_appwidget_show_type;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // The group also reports buttons being unchecked; only the newly checked button is
        // handled.
        if (!isChecked) {
            return;
        }
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();

        switch (checkedId) {
            case R.id.type_item_gezi:
                widgetStyle.setAppListShowType(0);
                // LitePal skips a 0 on update; the column default (-1) reads as 0.
                widgetStyle.setToDefault("appListShowType");
                break;
            case R.id.type_item_liebiao:
                widgetStyle.setAppListShowType(1);
                break;

            case R.id.type_flow:
                widgetStyle.setAppListShowType(2);
                break;
        }
        // Runs even for an id that matches no case, saving the style unchanged.
        widgetStyle.update(widgetStyle.getId());
        notifyRemoteViewUpdated();
    }

    @Override
    public void bindView(@NonNull View holder) {
        MaterialButtonToggleGroup group = holder.findViewById(R.id.btn_group);
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        // A stored type outside 0 to 2 leaves no button checked.
        switch (widgetStyle.getAppListShowType()) {
            case 0:
                group.check(R.id.type_item_gezi);
                break;
            case 1:
                group.check(R.id.type_item_liebiao);
                break;

                case 2:
                    group.check(R.id.type_flow);
                    break;
        }

        // Registered after the initial check, so the programmatic selection doesn't trigger a save
        // and refresh.
        group.addOnButtonCheckedListener(this);
    }
}
