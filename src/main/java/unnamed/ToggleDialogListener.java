/*
 * Click handler that closes the activity's action dialog and then shows its edit dialog in its
 * place.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.widget.target.activity.TargetActionActivity;

public class ToggleDialogListener implements View.OnClickListener {
    public final TargetActionActivity activity;

    public ToggleDialogListener(TargetActionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View p1) {
        /// 显示
        activity.actionDialog.dismiss();
        // The edit dialog is shown only after the action dialog is dismissed.
        activity.editDialog.show();
    }
}
