/*
 * Builds the parcel input dialog from the dialog_express_input layout and hands both text fields
 * to a single listener. show() passes this builder to InputDialogBuilder.showRouted. Each button
 * press then goes to onButtonClick, and any dismissal goes to onDismiss. Both are forwarded to
 * actionListener, which decides when to close the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;

/**
 * Parcel dialog: an AlertDialog.Builder with two fields, the remark and the tracking number.
 * Buttons added with null listeners are routed to {@link #actionListener} after show() and do not
 * close the dialog by themselves; any dismissal is reported to its onDismiss.
 */
public class ExpressDialogBuilder extends AlertDialog.Builder {

    /**
     * Must be set before show() is called; the router dereferences it without a null check on
     * every button press and on dismissal.
     */
    public DialogActionListener actionListener;
    private final EditText noteEdit;
    private final EditText noEdit;

    public ExpressDialogBuilder(Context context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_express_input, null);
        noteEdit = view.findViewById(R.id.express_remark_input);
        noEdit = view.findViewById(R.id.express_num_input);
        setView(view);
        // Back and outside touches do not close it, so it ends only through the listener.
        setCancelable(false);
    }

    @Override
    public AlertDialog show() {
        // Returns the dialog from showRouted, so callers get the shown AlertDialog just as they
        // would from the base show().
        return InputDialogBuilder.showRouted(this, new InputDialogBuilder.ButtonRouter() {
            @Override
            public void onButtonClick(AlertDialog dialog, int which) {
                // Maps the dialog's button constants onto the listener: positive goes to
                // onConfirm, negative to onCancel.
                if (which == AlertDialog.BUTTON_POSITIVE) {
                    actionListener.onConfirm(dialog, noteEdit, noEdit);
                } else if (which == AlertDialog.BUTTON_NEGATIVE) {
                    actionListener.onCancel(dialog, noteEdit, noEdit);
                } else {
                    // Any other button code, which in practice is the neutral one, goes to
                    // onNeutral.
                    actionListener.onNeutral(dialog, noteEdit, noEdit);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                actionListener.onDismiss(dialog);
            }
        });
    }

    /**
     * Receives the dialog and both fields, so the implementer can read and check the input and
     * then dismiss the dialog itself.
     */
    public interface DialogActionListener {
        void onDismiss(DialogInterface dialog);

        void onNeutral(AlertDialog dialog, EditText noteEdit, EditText noEdit);

        void onConfirm(AlertDialog dialog, EditText noteEdit, EditText noEdit);

        void onCancel(AlertDialog dialog, EditText noteEdit, EditText noEdit);
    }
}
