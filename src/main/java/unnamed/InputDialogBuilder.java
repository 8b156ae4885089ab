/*
 * Builds an AlertDialog around an inflated input field and overrides show, so that buttons no
 * longer close the dialog by themselves. showRouted is the shared step: it registers a dismiss
 * listener on the builder, creates and shows the dialog, then replaces the click handler of each
 * button that exists. The builder's own show passes a router that forwards to listener. listener
 * is read at each click and at dismissal, so it must be set before the user can act.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;

/**
 * Text-input dialog: an AlertDialog.Builder whose view is one EditText. Callers add the buttons
 * with null click listeners and set {@link #listener}; show() routes each button to the listener
 * without closing the dialog, so the listener decides (e.g. keeps it open on invalid input) and
 * dismisses it itself. Any dismissal is reported to {@link DialogListener#onDismiss}.
 */
public class InputDialogBuilder extends AlertDialog.Builder {

    /**
     * Created in the constructor from the inflated layout. It is passed to every listener call so
     * the listener can read the typed text.
     */
    public EditText input;
    /**
     * Read only when a button is clicked or the dialog is dismissed, not at show; if it is null
     * then, the forwarding calls fail.
     */
    public DialogListener listener;

    public InputDialogBuilder(Context context) {
        // The one-argument form makes a cancelable dialog.
        this(context, true);
    }

    /**
     * @param cancelable false keeps the dialog open on back and outside touches, so it ends only
     *                   through the listener.
     */
    public InputDialogBuilder(Context context, boolean cancelable) {
        super(context);
        // Inflated with a null parent because the dialog supplies the frame. getContext is the
        // builder's themed context.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input, null);
        input = view.findViewById(R.id.dialog_input);
        setView(view);
        setCancelable(cancelable);
    }

    /** Puts the text into the field with the cursor at its end. */
    public void setInputText(String text) {
        input.setText(text);
        // Placing the selection at the text length puts the cursor after the last character; for
        // empty text that position is 0.
        input.setSelection(input.getText().length());
    }

    @Override
    public AlertDialog show() {
        return showRouted(this, new ButtonRouter() {
            @Override
            public void onButtonClick(AlertDialog dialog, int which) {
                // which comes from routeButton and is one of the three BUTTON_ constants.
                if (which == AlertDialog.BUTTON_POSITIVE) {
                    listener.onPositiveClick(dialog, input);
                } else if (which == AlertDialog.BUTTON_NEGATIVE) {
                    listener.onNegativeClick(dialog, input);
                } else {
                    // Any other value is treated as neutral; only the third routed button sends
                    // it.
                    listener.onNeutralClick(dialog, input);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss(dialog);
            }
        });
    }

    /**
     * Shows the builder's dialog with each of its buttons routed to router instead of closing the
     * dialog, and any dismissal reported to router. ExpressDialogBuilder shows its dialog this way
     * too.
     */
    static AlertDialog showRouted(AlertDialog.Builder builder, final ButtonRouter router) {
        // Set on the builder before create, so the created dialog carries it.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                router.onDismiss(dialog);
            }
        });
        // create is used instead of builder.show, so the dialog reference is kept for the button
        // routing below.
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The buttons exist only after show(); their own listeners replace the closing ones.
        routeButton(dialog, AlertDialog.BUTTON_POSITIVE, router);
        routeButton(dialog, AlertDialog.BUTTON_NEGATIVE, router);
        routeButton(dialog, AlertDialog.BUTTON_NEUTRAL, router);
        return dialog;
    }

    private static void routeButton(final AlertDialog dialog, final int which, final ButtonRouter router) {
        Button button = dialog.getButton(which);
        // A button that was never added is null and is skipped, so callers may add any subset of
        // the three.
        if (button == null) {
            return;
        }
        // Replacing the button's own click listener bypasses AlertDialog's handler, which would
        // dismiss the dialog; clicks now reach only the router.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                router.onButtonClick(dialog, which);
            }
        });
    }

    /** Where showRouted sends a button click (which is AlertDialog.BUTTON_*) and the dismissal. */
    interface ButtonRouter {
        void onButtonClick(AlertDialog dialog, int which);

        void onDismiss(DialogInterface dialog);
    }

    /** Button and dismiss callbacks of the dialog; a button leaves the dialog open unless it dismisses it. */
    public interface DialogListener {
        void onPositiveClick(AlertDialog dialog, EditText input);

        void onNegativeClick(AlertDialog dialog, EditText input);

        void onNeutralClick(AlertDialog dialog, EditText input);

        void onDismiss(DialogInterface dialog);
    }
}
