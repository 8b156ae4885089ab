/*
 * Handles the confirm click of the add-progress dialog. It checks that exactly one of two numeric
 * inputs is filled: an amount to add, or a new absolute progress that must exceed the current one.
 * It turns the input into an increment and stores it as a new TargetItemLog tied to the target's
 * uid, then refreshes the widget and closes the dialog. The activity's targetData, targetItem,
 * widget and progressDialog must be set before any click.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.raccoon.dialogwidget.app.db.TargetItemLog;
import com.example.raccoon.dialogwidget.widget.target.activity.TargetActionActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.Date;

/**
 * Action Dialog - Add Progress
 */
public class AddProgressListener implements View.OnClickListener {

    public final TargetActionActivity activity;
    public final EditText remarkInput;
    public final EditText amountInput;
    public final EditText progressInput;

    public AddProgressListener(TargetActionActivity targetActionActivity, EditText editText, EditText editText2, EditText editText3) {
        activity = targetActionActivity;
        remarkInput = editText;
        amountInput = editText2;
        progressInput = editText3;
    }

    @Override
    public void onClick(View v) {

        //添加备注
        if (TextUtils.isEmpty(remarkInput.getText().toString())) {
            // An empty remark is replaced in the field itself, so the saved log always has a
            // remark text, even if validation later fails.
            remarkInput.setText("(无备注)");
        }
        boolean hitError = false;
        //判断输入
        String addNum = amountInput.getText().toString();
        String lastProgress = progressInput.getText().toString();
        // Both empty means no method was chosen, and both filled is ambiguous, so each case shows
        // a toast and aborts.
        if (TextUtils.isEmpty(addNum) && TextUtils.isEmpty(lastProgress)) {
            hitError = true;
            activity.showToast("请选择其中一种方式，并输入数值");
        } else {
            if (!TextUtils.isEmpty(addNum) && !TextUtils.isEmpty(lastProgress)) {
                hitError = true;
                activity.showToast("只能选择其中一种方式");
            } else {
                if (!TextUtils.isEmpty(lastProgress)) {
                    // The absolute value must move forward: with current progress 30, entering 30
                    // is rejected and 45 is accepted.
                    if (Long.valueOf(Long.parseLong(lastProgress)) <= activity.targetData.getCurrentNum()) {
                        hitError = true;
                        activity.showToast("最新进度应该大于当前进度");
                    }
                }
            }
        }
        // Returning early leaves the dialog open so the user can correct the input.
        if (hitError) {
            return;
        }
        //实现添加
        String addNumStr = amountInput.getText().toString();
        String lastProgressStr = progressInput.getText().toString();
        // An absolute entry overrides the amount: with current progress 30 and an entry of 45,
        // addedNum becomes 15.
        long addedNum = TextUtils.isEmpty(addNumStr) ? 0 : Long.parseLong(addNumStr);
        if (!TextUtils.isEmpty(lastProgressStr)) {
            addedNum = Long.parseLong(lastProgressStr) - activity.targetData.getCurrentNum();
        }
        TargetItemLog newLog = new TargetItemLog();
        newLog.setTargetGuid(activity.targetItem.getUid());
        newLog.setAddNum(addedNum);
        newLog.setRemark(remarkInput.getText().toString());
        newLog.setCreateTime(new Date().getTime());
        newLog.save();
        // The refresh comes after save so the widget reads the new log.
        FrameWorkWidget.requestUpdateView(activity, activity.widget);
        activity.showToast("添加成功");
        activity.progressDialog.dismiss();
    }
}
