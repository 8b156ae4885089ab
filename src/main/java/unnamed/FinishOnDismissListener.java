/*
 * Dismiss listener that ends the whole task of the given TargetActionActivity when its dialog is
 * dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.widget.target.activity.TargetActionActivity;

public class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final TargetActionActivity activity;

    public FinishOnDismissListener(TargetActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface p1) {
        // Finishes the activity and also removes its task from recents.
        activity.finishAndRemoveTask();
    }
}
