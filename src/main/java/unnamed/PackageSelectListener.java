/*
 * Dialog button handler that returns the chosen package to the caller as the "pkg" extra with
 * RESULT_OK, then finishes the activity and removes its task. AppPickerItem.onActivityResult reads
 * that extra.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.example.raccoon.dialogwidget.app.activity.AppListActivity;

public class PackageSelectListener  implements DialogInterface.OnClickListener {
    public final AppListActivity activity;
    public final String pkg;

    public PackageSelectListener(AppListActivity a, String p) {
        this.activity = a;
        this.pkg = p;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("pkg", pkg));
        activity.finishAndRemoveTask();
    }
}
