/*
 * Base listener for a simple edit dialog, plus a factory that prepares such a dialog. Subclasses
 * implement save. The positive button closes the dialog only when save returns true, the negative
 * and neutral buttons always close it, and dismissal does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Listener of an input dialog that stores the entered text: positive hands it to save, which
 * returns false to keep the dialog open (invalid input); the other buttons close the dialog.
 */
public abstract class InputSaveListener implements InputDialogBuilder.DialogListener {

    /** An input dialog with 确定 and 取消, holding text and handled by listener; the caller shows it. */
    public static InputDialogBuilder dialog(Context context, String title, String text,
                                            InputDialogBuilder.DialogListener listener) {
        InputDialogBuilder dialog = new InputDialogBuilder(context);
        dialog.setTitle(title);
        // Null click listeners: once the dialog is shown, InputDialogBuilder's routing handles the
        // clicks.
        dialog.setPositiveButton("确定", null);
        dialog.setNegativeButton("取消", null);
        dialog.setInputText(text);
        // Must be set here, because the routed buttons read it on every click.
        dialog.listener = listener;
        return dialog;
    }

    /** Stores the text; false keeps the dialog open. */
    public abstract boolean save(String text);

    @Override
    public void onPositiveClick(AlertDialog dialog, EditText input) {
        // The text is passed exactly as typed, including empty or blank text; save does the
        // checking.
        if (save(input.getText().toString())) {
            dialog.dismiss();
        }
    }

    @Override
    public void onNegativeClick(AlertDialog dialog, EditText input) {
        dialog.dismiss();
    }

    @Override
    public void onNeutralClick(AlertDialog dialog, EditText input) {
        dialog.dismiss();
    }

    /**
     * Does nothing on dismissal; override to react to it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
