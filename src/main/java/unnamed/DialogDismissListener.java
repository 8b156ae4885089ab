/*
 * Dialog click listener that dismisses the dialog whenever any of its buttons is clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.app.activity.ResumeWidgetActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public DialogDismissListener(ResumeWidgetActivity resumeWidgetActivity) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
