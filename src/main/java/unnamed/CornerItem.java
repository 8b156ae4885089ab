/*
 * Sets or clears the icon pack. Pick opens the app list for a result, and clear stores an empty
 * package name. The chosen package arrives in onActivityResult, which DesignTab forwards to its
 * active item. The package is then saved to the widget style before the preview is redrawn.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.AppListActivity;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * The icon pack the usage widgets draw the app icon from (WidgetStyle.iconPkgName; AppIconLoader
 * falls back to the app's own icon). "Pick" chooses the pack's app, "clear" goes back to the
 * apps' own icons.
 */
public class CornerItem extends DesignItemBase implements View.OnClickListener {

    public CornerItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_appwidget_app_choose;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.pick_app).setOnClickListener(this);
        view.findViewById(R.id.clean_pkg).setOnClickListener(this);
        setChipText("选取图标包");
    }

    @Override
    public void onClick(View v) {
        // Any click other than pick is taken as clear, since bindView attaches this listener to
        // just those two views.
        if (v.getId() == R.id.pick_app) {
            // This request code must match the check in onActivityResult, because the tab hands
            // any result to its active item.
            launchActivityForResult(new Intent(getContext(), AppListActivity.class), 3232);
        } else {
            // An empty package name means no icon pack.
            saveIconPack("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a missing intent leaves the stored pack unchanged.
        if (requestCode == 3232 && resultCode == Activity.RESULT_OK && data != null) {
            // A result without a "pkg" extra yields null from getStringExtra, and that null is
            // stored as it is.
            saveIconPack(data.getStringExtra("pkg"));
        }
    }

    private void saveIconPack(String pkg) {
        WidgetStyle style = WidgetDesignActivity.appWidget.getWidgetStyle();
        style.setIconPkgName(pkg);
        style.update(style.getId());
        // The record is saved before the redraw, so the preview follows the new setting.
        notifyRemoteViewUpdated();
    }
}
