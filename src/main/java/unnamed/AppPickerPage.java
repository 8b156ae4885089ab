/*
 * Adds a design item whose button opens AppListActivity for a result and saves the package name
 * sent back as the widget feature's app package. The value goes into the feature of the static
 * WidgetDesignActivity.appWidget, is written to storage with update, and is followed by a remote
 * view refresh.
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

public class AppPickerPage extends DesignItemBase implements View.OnClickListener {
    public AppPickerPage(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_design_app_pick;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.data_app_pick_btn) {
            Intent intent = new Intent(getContext(), AppListActivity.class);
            // Request code 3232 must match the check in onActivityResult; launchActivityForResult
            // makes this item the one the tab sends the result to.
            launchActivityForResult(intent, 3232);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, and any pick that does not end in RESULT_OK, falls through with
        // nothing saved. When a package does come back, it is persisted before
        // notifyRemoteViewUpdated is called.
        if (requestCode == 3232 && resultCode == Activity.RESULT_OK) {
            String pkg = data.getStringExtra("pkg");
            WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
            feature.setDateAppPkgName(pkg);
            feature.update(feature.getId());
            FrameWorkWidget.showToast(getContext(), "设置成功");
            notifyRemoteViewUpdated();
        }
    }

    @Override
    public void bindView(View itemView) {
        itemView.findViewById(R.id.data_app_pick_btn).setOnClickListener(this);

    }
}
