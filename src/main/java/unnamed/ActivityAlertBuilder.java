/*
 * Extends the AppCompat alert dialog builder and keeps the activity that created it, so a button
 * can finish that activity and remove its task.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class ActivityAlertBuilder extends AlertDialog.Builder {

    public Activity activity;

    /**
     * Not cancelable from construction, so every dialog from this builder starts with that value.
     */
    public ActivityAlertBuilder(Activity activity) {
        super(activity);
        this.activity = activity;
        setCancelable(false);
    }

    /**
     * The string becomes the positive button's label, not the dialog's message text.
     */
    public ActivityAlertBuilder setMessageAndFinish(String message) {
        AlertDialog.OnClickListener onClickListener = new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Dismissing first closes the dialog window before the activity and its task are
                // torn down.
                activity.finishAndRemoveTask();
            }
        };
        setPositiveButton(message, onClickListener);
        return this;
    }
}
