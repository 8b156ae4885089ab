/*
 * Handles the buttons of a dialog that edits the count format text stored on the widget feature
 * held by WidgetDesignActivity.appWidget. loadFormat fills the field from the stored value. The
 * neutral and negative buttons only change the field. Only the positive button writes the text
 * back, persists it with update(getId()), asks owner to refresh and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;

/**
 * The count-format dialog of CounterNumberOption: positive saves the format, neutral inserts the
 * count token, negative puts back the default format.
 */
public class CountFormatDialogListener implements InputDialogBuilder.DialogListener {
    public final CounterNumberOption owner;

    public CountFormatDialogListener(CounterNumberOption owner) {
        this.owner = owner;
    }

    @Override
    public void onNegativeClick(AlertDialog dialog, EditText editText) {
        // Only the field is reset; nothing is stored until the positive button is pressed.
        editText.setText("%d");
    }

    @Override
    public void onPositiveClick(AlertDialog dialog, EditText editText) {
        String format = editText.getText().toString();

        WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
        feature.setCountFormatText(format);
        feature.update(feature.getId());

        owner.refresh();
        dialog.dismiss();
    }

    @Override
    public void onNeutralClick(AlertDialog dialog, EditText editText) {
        String text = editText.getText().toString();
        boolean already = text.contains("%d");
        // The token is inserted at the cursor only when the text lacks one, so repeated presses
        // add at most one.
        if(!already) {
            int cursor = editText.getSelectionStart();
            editText.getText().insert(cursor, "%d");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    public void loadFormat(EditText editText) {
        String text = WidgetDesignActivity.appWidget.getWidgetFeature().getCountFormatText();
        editText.setText(text);
    }
}
