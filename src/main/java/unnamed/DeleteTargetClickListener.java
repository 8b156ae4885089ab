/*
 * Click handler that asks for confirmation and then removes the activity's current target along
 * with its log records. On confirming, it deletes the TargetItem row by id and every TargetItemLog
 * whose targetGuid equals the item's uid. It then asks FrameWorkWidget to redraw the activity's
 * widget, shows a toast, closes the activity's action dialog and finishes the activity together
 * with its task. Cancelling does nothing else.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.db.TargetItem;
import com.example.raccoon.dialogwidget.app.db.TargetItemLog;
import com.example.raccoon.dialogwidget.widget.target.activity.TargetActionActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import org.litepal.LitePal;

/**
 * 删除按钮点击事件
 */
public class DeleteTargetClickListener implements View.OnClickListener {

    public final TargetActionActivity activity;

    public DeleteTargetClickListener(TargetActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 删除确认提示框
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("确定删除？");
        // Non-cancelable: a back press or an outside tap cannot close the dialog, so the user must
        // pick one of the two buttons.
        builder.setCancelable(false);
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            // The item is deleted before its logs; the logs are matched by the item's uid (their
            // targetGuid), which is still readable from the in-memory item after the row is gone.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 从数据库删除数据
                LitePal.delete(TargetItem.class, activity.targetItem.getId());
                // 从数据库删除对应的日志记录
                LitePal.deleteAll(TargetItemLog.class, "targetGuid = ?", activity.targetItem.getUid());
                // 更新widget
                FrameWorkWidget.requestUpdateView(activity, activity.widget);
                // 提示
                activity.showToast("删除成功");
                activity.actionDialog.dismiss();
                // 关闭Activity
                activity.finishAndRemoveTask();
            }
        };
        builder.setPositiveButton("删除", positiveListener);
        // Left empty because AlertDialog dismisses itself when a button is clicked, so cancel just
        // closes the prompt.
        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        builder.setNegativeButton("取消", negativeListener);
        builder.show();
    }

}
