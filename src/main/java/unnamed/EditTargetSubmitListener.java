/*
 * Handles the submit button of the edit sheet. It checks all four inputs, parses the target amount
 * and copies the values onto the activity's target row. It then saves the row, asks the widget to
 * redraw and dismisses the sheet. The order matters: the row is saved before the redraw request,
 * so the widget reads the new values.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.example.raccoon.dialogwidget.widget.target.activity.TargetActionActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * Submit button of the edit sheet: writes the checked inputs onto the shown target and saves it.
 */
public class EditTargetSubmitListener implements View.OnClickListener {
    public final TargetActionActivity activity;
    public final EditText titleText, targetNumText, unitText, encourageText;

    public EditTargetSubmitListener(TargetActionActivity activity, EditText titleText, EditText targetNumText,
                                    EditText unitText, EditText encourageText) {
        this.activity = activity;
        this.titleText = titleText;
        this.targetNumText = targetNumText;
        this.unitText = unitText;
        this.encourageText = encourageText;
    }

    @Override
    public void onClick(View v) {
        // validateInputs reports its own errors, so an invalid input returns here and nothing is
        // changed.
        if (!TargetActionActivity.validateInputs(activity, titleText, targetNumText, unitText, encourageText)) {
            return;
        }
        long targetNum;
        // The input can pass validation and still fail to parse, for example when it is too large
        // for a long. In that case a toast is shown and the row is not touched.
        try {
            targetNum = Long.parseLong(targetNumText.getText().toString());
        } catch (NumberFormatException e) {
            activity.showToast("请输入正确的目标量");
            return;
        }
        // The fields are set only after parsing succeeds, so a failed parse never leaves the row
        // half-edited.
        activity.targetItem.setTitle(titleText.getText().toString());
        activity.targetItem.setTargetNum(targetNum);
        activity.targetItem.setUnit(unitText.getText().toString());
        activity.targetItem.setEncourage(encourageText.getText().toString());
        // The row is the one the widget sent (its id came along in the parcel); the logs keep
        // pointing at its uid, so the progress stays.
        activity.targetItem.update(activity.targetItem.getId());
        // The redraw comes after the save, so the widget reads the updated row.
        FrameWorkWidget.requestUpdateView(activity, activity.widget);
        activity.showToast("修改成功");
        // The edit sheet's dismiss listener then closes the activity.
        activity.editDialog.dismiss();
    }
}
