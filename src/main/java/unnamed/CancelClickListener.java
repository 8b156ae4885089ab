/*
 * Holds the activity it was built with and, on click, dismisses that activity's actionDialog
 * before finishing the activity and removing its task.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.widget.target.activity.TargetActionActivity;

/**
 * Exit button of the action sheet (the sheet itself cannot be cancelled): closes it and ends the
 * activity with its task.
 */
public class CancelClickListener implements View.OnClickListener {
    public final TargetActionActivity activity;

    public CancelClickListener(TargetActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first avoids leaving the dialog's window attached to an activity that is
        // finishing.
        activity.actionDialog.dismiss();
        activity.finishAndRemoveTask();
    }
}
