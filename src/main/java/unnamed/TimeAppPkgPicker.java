/*
 * Design-screen item for choosing the app package used by the widget's time feature. bindView
 * wires the app_setting button. onClick launches AppListActivity with request code 3232.
 * onActivityResult stores the returned pkg extra on the current widget feature, saves it, shows a
 * toast and asks for a remote view refresh.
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

public class TimeAppPkgPicker extends DesignItemBase implements View.OnClickListener {
    public TimeAppPkgPicker(DesignTab.TabHolder cp) {
        super(cp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_design_timeapp_pkg_setting;
    }

    @Override
    public void onClick(View v) {
        // Only the app_setting id is handled; a click from any other view does nothing.
        switch (v.getId()) {
            case R.id.app_setting:
                // launchActivityForResult records this item as the tab's active item before
                // launching AppListActivity; the result is handled in onActivityResult.
                Intent intent = new Intent(getContext(), AppListActivity.class);
                launchActivityForResult(intent, 3232);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code must match the 3232 used in onClick. A cancelled pick or any other
        // request code changes nothing.
        if (requestCode == 3232 && resultCode == Activity.RESULT_OK) {
            // A missing pkg extra yields null, and that null is passed to setTimeAppPkgName
            // unchanged.
            String pkg = data.getStringExtra("pkg");
            WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
            feature.setTimeAppPkgName(pkg);
            // LitePal's update by the feature's own id writes the change to its database row. This
            // happens before the toast and the remote view refresh.
            feature.update(feature.getId());
            FrameWorkWidget.showToast(getContext(), "设置成功");
            notifyRemoteViewUpdated();
        }
    }

    @Override
    public void bindView(View itemView) {
        itemView.findViewById(R.id.app_setting).setOnClickListener(this);
    }
}
