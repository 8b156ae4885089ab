/*
 * Design-screen item that asks for the usage-access permission the widget needs to compute app
 * usage time. bindView wires the request button. If the permission is missing, bindView also shows
 * an alert whose positive button makes the same request. Both paths open the request through
 * DateUtils2 and show a toast.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

public class UsagePermissionItem extends DesignItemBase implements View.OnClickListener {
    public UsagePermissionItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_appwidget_usage_permission;
    }

    @Override
    public void onClick(View v) {

        // Only the request button is handled; clicks from other views fall through.
        switch (v.getId()) {
            case R.id.request_permission: {
                DateUtils2.requestUsagePermission(getContext());
                FrameWorkWidget.showToast(getContext(), "请授权会话微件【APP 使用情况访问】权限");
                break;
            }
        }
    }

    @Override
    public void bindView(@NonNull View holder) {
        holder.findViewById(R.id.request_permission).setOnClickListener(this);
        //权限提示
        if (!DateUtils2.hasUsagePermission(getContext())) {
            new AlertDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage("检测到当前未授权【APP 使用情况访问】权限，所以小部件无法计算 APP 使用时间。")
                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DateUtils2.requestUsagePermission(getContext());
                            FrameWorkWidget.showToast(getContext(), "请授权会话微件【APP 使用情况访问】权限");
                        }
                    })
                    .show();
        }
    }
}
