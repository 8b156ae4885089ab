/*
 * Swaps dialogs on the given TargetActionActivity: its addDialog is shown first, then actionDialog
 * is dismissed.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.widget.target.activity.TargetActionActivity;

/**
 * 事件处理器，显示添加对话框并关闭操作对话框
 * */
public class TargetActionClickListener implements View.OnClickListener {

    public final TargetActionActivity activity;

    public TargetActionClickListener(TargetActionActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addDialog.show();
        activity.actionDialog.dismiss();
    }

}
