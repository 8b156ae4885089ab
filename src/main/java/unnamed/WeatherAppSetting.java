/*
 * Design item that lets the user pick an app from AppListActivity and saves its package name as
 * the widget feature's weather app. bindView attaches this listener to the usePingming view.
 * onClick launches the picker, and onActivityResult stores the chosen package, persists the
 * feature and then asks for a widget view refresh.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.AppListActivity;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

public class WeatherAppSetting extends DesignItemBase implements View.OnClickListener {

    public WeatherAppSetting(DesignTab.TabHolder host) { super(host); }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.usePingming: {
                // launchActivityForResult makes this item the tab's active item, so the result
                // comes back here. Request code 3232 has to match the check in onActivityResult.
                launchActivityForResult(new Intent(getContext(), AppListActivity.class), 3232);
            } break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled picks fall through with nothing changed.
        if (requestCode == 3232 && resultCode == Activity.RESULT_OK) {
            String pkgName = data.getStringExtra("pkg");
            // The feature is reached through the static appWidget of WidgetDesignActivity, so that
            // widget must already be set when the result arrives.
            WidgetFeature wf = WidgetDesignActivity.appWidget.getWidgetFeature();
            wf.setWeatherAppPkgName(pkgName);
            wf.update(wf.getId());
            FrameWorkWidget.showToast(getContext(), "设置成功");
            // Runs after update, so the refresh comes only once the new package name has been
            // saved.
            notifyRemoteViewUpdated();

        }
    }

    @Override
    public void bindView(View convertView) {
        View usePingmingCheckbox = convertView.findViewById(R.id.usePingming);
        usePingmingCheckbox.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_city_picker;
    }
}
