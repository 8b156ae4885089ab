/*
 * Finishes the given TargetActionActivity and removes its task when the dialog it listens to is
 * dismissed, so closing the dialog also closes that screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.widget.target.activity.TargetActionActivity;

public class DismissFinishListener implements DialogInterface.OnDismissListener {
    public final TargetActionActivity activity;

    public DismissFinishListener(TargetActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finishAndRemoveTask();
    }
}
