/*
 * Clearing a target's history asks for confirmation first; cancelling only closes the confirmation
 * dialog. On confirm, every TargetItemLog whose targetGuid equals the current target's uid is
 * deleted through LitePal. Then both dialogs close, the widget is refreshed, and the activity
 * finishes and leaves the recent-tasks list.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.db.TargetItemLog;
import com.example.raccoon.dialogwidget.widget.target.activity.TargetActionActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import org.litepal.LitePal;

/**
 * Action Dialog - Clear History
 */
public class ClearProgressListener implements View.OnClickListener {

    public final TargetActionActivity activity;

    public ClearProgressListener(TargetActionActivity targetActionActivity) {
        activity = targetActionActivity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setMessage("清空进度后数据无法恢复，请确认！")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface alertDialog, int clickId) {
                        alertDialog.dismiss();
                    }
                })
                .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface alertDialog, int clickId) {
                        // The deletion cannot be undone, which is why it sits behind the
                        // confirmation button.
                        LitePal.deleteAll(TargetItemLog.class, "targetGuid = ?", activity.targetItem.getUid());
                        activity.showToast("已清空");
                        alertDialog.dismiss();
                        // The action dialog is dismissed as well, because the activity is about to
                        // finish.
                        activity.actionDialog.dismiss();
                        FrameWorkWidget.requestUpdateView(activity, activity.widget);
                        // finishAndRemoveTask also drops the task's snapshot from recents.
                        activity.finishAndRemoveTask();//移除快照
                    }
                }).show();
    }
}
