/*
 * Handles the text-input dialog that sets the left site text of the widget being designed, saving
 * it to the widget's feature record and refreshing the host view.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;

public class SiteTextDialogListener implements InputDialogBuilder.DialogListener {
    public SiteTextDialogListener(WidgetHost inCallback) {
        this.host = inCallback;
    }

    public final WidgetHost host;

    @Override
    public void onNegativeClick(AlertDialog dialog, EditText noteEdit) {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClick(AlertDialog dialog, EditText noteEdit) {
        String site = noteEdit.getText().toString();
        // Blank input does nothing and leaves the dialog open, so the user must either type some
        // text or cancel.
        if (!TextUtils.isEmpty(site)) {
            WidgetFeature widgetFeature = WidgetDesignActivity.appWidget.getWidgetFeature();
            widgetFeature.setpSiteLeftText(site);
            // The change is saved before the host refreshes and the dialog closes.
            widgetFeature.update(widgetFeature.getId());
            this.host.refresh();
            dialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onNeutralClick(AlertDialog dialog, EditText noteEdit) {
    }
}
