/*
 * Opens the app list for a result. On a successful pick it hands the package name to the
 * subclass's setPackage, saves the feature, shows a toast and redraws the preview. The request
 * code ties the click to its result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.app.activity.AppListActivity;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * A button item that picks an app in AppListActivity and stores its package name in the widget's
 * feature (setPackage), then redraws the preview.
 */
public abstract class AppPickItem extends ButtonDesignItem {

    public AppPickItem(DesignTab.TabHolder host, String title) {
        super(host, title);
    }

    /** Puts the picked package name into the feature (not yet written). */
    protected abstract void setPackage(WidgetFeature feature, String pkg);

    @Override
    public void onClick(View v) {
        // 3232 is the request code AppListActivity's callers share; the tab sends the result back.
        launchActivityForResult(new Intent(getContext(), AppListActivity.class), 3232);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code filters out results meant for other screens, and a cancelled pick or a
        // result without data changes nothing.
        if (requestCode == 3232 && resultCode == Activity.RESULT_OK && data != null) {
            WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
            // The "pkg" extra is passed as it comes, so setPackage receives null if the list
            // returned none.
            setPackage(feature, data.getStringExtra("pkg"));
            // setPackage only changes the object, so the feature is saved here, before the toast
            // and the redraw.
            feature.update(feature.getId());
            FrameWorkWidget.showToast(getContext(), "设置成功");
            notifyRemoteViewUpdated();
        }
    }
}
