/*
 * Switches from the action sheet to the progress sheet; both sheets belong to the
 * TargetActionActivity given at construction.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.widget.target.activity.TargetActionActivity;

/**
 * "Add progress" on the action sheet: shows the progress sheet and closes the action sheet.
 */
public class AddProgressClickListener implements View.OnClickListener {
    public final TargetActionActivity activity;

    public AddProgressClickListener(TargetActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The progress sheet is shown before the action sheet is dismissed, so the screen is never
        // left without a sheet.
        activity.progressDialog.show();
        activity.actionDialog.dismiss();
    }
}
