/*
 * Handles the buttons of a to-do edit dialog: the negative button deletes the item's row, the
 * positive button saves the edited title, and the neutral button copies the field text to the
 * clipboard. Deleting and saving then request a redraw of the fragment's appWidget. onDismiss
 * finishes the hosting activity and removes its task, so closing the dialog ends that screen.
 * populateTitle fills the field with the stored title.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.db.ToDoItem;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import org.litepal.LitePal;

public class ToDoItemDialogListener implements InputDialogBuilder.DialogListener {
    public final ToDoItemDialog fragment;
    public final ToDoItem item;


    public ToDoItemDialogListener(ToDoItemDialog fragment, ToDoItem item) {
        this.fragment = fragment;
        this.item = item;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.getActivity().finishAndRemoveTask();
    }

    // 「删除」 (negative button)
    @Override
    public void onNegativeClick(AlertDialog dialog,EditText editText) {
        // Deletes the row by id; the in-memory item still holds its old fields.
        LitePal.delete(ToDoItem.class,item.getId());
        FrameWorkWidget.requestUpdateView(fragment.getContext(),fragment.appWidget);
        dialog.dismiss();
    }
    // 「保存」 (positive button)
    @Override
    public void onPositiveClick(AlertDialog dialog,EditText editText) {
        // An empty field keeps the dialog open and shows a toast instead of saving; text made only
        // of spaces is not empty and is saved.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            item.setTitle(editText.getText().toString());
            item.update(item.getId());
            FrameWorkWidget.requestUpdateView(fragment.getContext(),fragment.appWidget);
            dialog.dismiss();
        }else {
            FrameWorkWidget.showToast(fragment.getContext(),"请填写输入内容");
        }
    }


    // 「复制」 (neutral button)
    @Override
    public void onNeutralClick(AlertDialog dialog, EditText editText) {
        // Copies the field's current text, even if it is empty or not yet saved.
        ClipboardUtil.copyText(fragment.getContext(),editText.getText().toString());
        FrameWorkWidget.showToast(fragment.getContext(),"已复制");
        dialog.dismiss();

    }

    public void populateTitle(EditText editText) {
        editText.setText(item.getTitle());
    }
}
