/*
 * Closes the dialog whose button was clicked; the activity passed to the constructor is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.app.activity.AppListActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(AppListActivity a) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
