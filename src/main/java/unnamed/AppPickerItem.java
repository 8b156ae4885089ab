/*
 * Design-screen item for choosing which app's usage the widget reports. One button resets the
 * widget feature to a fixed package string ending in all_usage. The other button opens
 * AppListActivity for a result when usage-access permission is held; otherwise a dialog offers to
 * open the permission request. The chosen package comes back through onActivityResult under the
 * "pkg" extra and is stored on the widget feature. In both paths the widget style's image path is
 * set to an empty string before notifyWidgetDataUpdated refreshes the widget.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.AppListActivity;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

public class AppPickerItem extends DesignItemBase implements View.OnClickListener {
    public AppPickerItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_appwidget_app_choose;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clean_pkg:
                final WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
                feature.setPackageName("com.example.raccoon.dialogwidget.all_usage");
                // Each entity is saved by its own id before the refresh, so
                // notifyWidgetDataUpdated sees the new values.
                feature.update(feature.getId());

                final WidgetStyle ws = WidgetDesignActivity.appWidget.getWidgetStyle();
                ws.setImgPath("");
                ws.update(ws.getId());

                notifyWidgetDataUpdated();
                break;
            case R.id.pick_app:
                // The picker opens only when usage-access permission is held; otherwise the dialog
                // below leads to the permission request.
                if (DateUtils2.hasUsagePermission(getContext())) {
                    Intent intent = new Intent(getContext(), AppListActivity.class);
                    // The request code must match the check in onActivityResult, which ignores any
                    // other code.
                    launchActivityForResult(intent, 3232);
                } else {
                    new AlertDialog.Builder(getContext())
                            .setTitle("权限申请")
                            .setMessage("该功能需要【使用情况访问权限】才可正常使用，获取权限只用于统计app使用情况")
                            .setPositiveButton("进入授权界面", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the permission request through DateUtils2 and shows a
                                    // toast asking the user to grant it.
                                    DateUtils2.requestUsagePermission(getContext());
                                    FrameWorkWidget.showToast(getContext(), "请允许会话微件获取权限");
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();

                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int result, @Nullable Intent data) {
        // A different request code or a non-OK result, such as the user backing out, leaves the
        // stored feature and style untouched.
        if (requestCode != 3232) {
            return;
        }
        if (result != Activity.RESULT_OK) {
            return;
        }

        // PackageSelectListener puts the tapped package under this key.
        String pkg = data.getStringExtra("pkg");

        final WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
        feature.setPackageName(pkg);
        feature.update(feature.getId());

        final WidgetStyle ws = WidgetDesignActivity.appWidget.getWidgetStyle();
        ws.setImgPath("");
        ws.update(ws.getId());

        notifyWidgetDataUpdated();
    }

    @Override
    public void bindView(@NonNull View holder) {
        setChipText("选取统计的APP");
        holder.findViewById(R.id.pick_app).setOnClickListener(this);
        holder.findViewById(R.id.clean_pkg).setOnClickListener(this);
    }
}
