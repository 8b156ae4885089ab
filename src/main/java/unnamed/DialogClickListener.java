/*
 * Click listener that reads the button action, dialog and text fields from an InputDialogModel
 * when clicked. It throws NullPointerException if the action is null.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import java.util.Objects;

public class DialogClickListener implements View.OnClickListener {
    public final InputDialogModel holder;

    public DialogClickListener(InputDialogModel holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        InputDialogModel.ButtonAction action = holder.action;
        androidx.appcompat.app.AlertDialog dialog = holder.dialog;
        EditText[] views = holder.texts;
        Objects.requireNonNull(action);
    }
}
