/*
 * Click handler for the add sheet's submit button. It runs TargetActionActivity.validateInputs on
 * the four EditTexts, and only if that succeeds does it build a TargetItem, save it, refresh the
 * app widget, and close the dialog and task.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.example.raccoon.dialogwidget.app.db.TargetItem;
import com.example.raccoon.dialogwidget.widget.target.activity.TargetActionActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * Submit button of the add sheet: saves a new target of this widget from the checked inputs.
 */
public class SaveTargetListener implements View.OnClickListener {
    public final TargetActionActivity activity;
    public final EditText titleText, targetNumText, unitText, encourageText;

    public SaveTargetListener(TargetActionActivity activity, EditText titleText, EditText targetNumText, EditText unitText, EditText encourageText) {
        this.activity = activity;
        this.titleText = titleText;
        this.targetNumText = targetNumText;
        this.unitText = unitText;
        this.encourageText = encourageText;
    }

    @Override
    public void onClick(View p1) {
        boolean ok = TargetActionActivity.validateInputs(activity, titleText, targetNumText, unitText, encourageText);
        if (ok) {
            String title = titleText.getText().toString();
            String value = targetNumText.getText().toString();
            // Depends on validateInputs having accepted this text; a non-numeric or out-of-range
            // value would throw NumberFormatException here.
            long targetNum = Long.parseLong(value);
            String unit = unitText.getText().toString();
            String encourage = encourageText.getText().toString();
            // 保存
            TargetItem entity = new TargetItem();
            // The item's guid is taken from the activity's widgetFeature target id, which links
            // the saved target to this widget.
            entity.setGuid(activity.widgetFeature.getTargetId());
            entity.setTitle(title);
            entity.setTargetNum(targetNum);
            entity.setUnit(unit);
            entity.setEncourage(encourage);
            entity.save();
            
            // Refresh the widget after saving so it shows the new target, then close the dialog
            // and the task.
            FrameWorkWidget.requestUpdateView(activity, activity.widget);
            activity.showToast("添加成功");
            // The dialog is dismissed before the task is finished.
            activity.addDialog.dismiss();
            activity.finishAndRemoveTask();
        }
    }
}
