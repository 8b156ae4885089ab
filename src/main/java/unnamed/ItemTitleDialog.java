/*
 * Base for dialogs that edit the title of a stored row, for any LitePal model that can travel as a
 * Parcelable argument. onBindView reads the row from the arguments, fills the input with getTitle,
 * and wires the three InputDialogBuilder buttons to save, delete and the neutral action that
 * subclasses can override. Subclasses supply the key, the texts and the title accessors. onSaved
 * runs between storing and the redraw. The hosting activity's task ends whenever the dialog goes
 * away, whether by a button or by cancelling.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import org.litepal.crud.LitePalSupport;

/**
 * Opens one stored row of a widget list (the page argument under itemKey) in a text dialog
 * showing its title: 「保存」 stores the edited title, 「删除」 deletes the row, and the neutral
 * button does what onNeutralClick says. Saving and deleting redraw the widget; closing the
 * dialog ends the task.
 */
public abstract class ItemTitleDialog<T extends LitePalSupport & Parcelable> extends BaseDialogFragment {

    /**
     * Argument key under which the row was stored as a Parcelable.
     */
    private final String itemKey;
    private final String dialogTitle;
    /**
     * Label of the third button.
     */
    private final String neutralText;

    protected ItemTitleDialog(String itemKey, String dialogTitle, String neutralText) {
        this.itemKey = itemKey;
        this.dialogTitle = dialogTitle;
        this.neutralText = neutralText;
    }

    @Override
    public void onBindView(View view) {
        // The row is a copy rebuilt from the parcel; saving writes it back under its base id.
        final T item = requireArguments().getParcelable(itemKey);
        InputDialogBuilder builder = new InputDialogBuilder(getContext());
        builder.setTitle(dialogTitle);
        builder.setInputText(getTitle(item));
        // The listener is set before show, because the routed buttons read it.
        builder.listener = new InputDialogBuilder.DialogListener() {
            // 「保存」
            @Override
            public void onPositiveClick(AlertDialog dialog, EditText input) {
                String title = input.getText().toString();
                // An empty title keeps the dialog open with a hint; use 「删除」 to remove the row.
                if (TextUtils.isEmpty(title)) {
                    FrameWorkWidget.showToast(getContext(), "请填写输入内容");
                    return;
                }
                setTitle(item, title);
                // update(id) writes this copy's fields to the row with that id, so the edit
                // reaches the stored row even though item was rebuilt from the arguments.
                item.update(item.getBaseObjId());
                onSaved();
                // The widget is redrawn after the row changes, so it shows the new title.
                FrameWorkWidget.requestUpdateView(getContext(), appWidget);
                dialog.dismiss();
            }

            // 「删除」
            @Override
            public void onNegativeClick(AlertDialog dialog, EditText input) {
                // Deleting asks for no confirmation and ignores the edited text.
                item.delete();
                FrameWorkWidget.requestUpdateView(getContext(), appWidget);
                dialog.dismiss();
            }

            @Override
            public void onNeutralClick(AlertDialog dialog, EditText input) {
                // The qualified call reaches the fragment's overridable method; an unqualified
                // name would call this listener method itself and recurse.
                ItemTitleDialog.this.onNeutralClick(dialog, input);
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every way out, including back and outside touches, arrives here, so the activity
                // and its task close together with the dialog.
                getActivity().finishAndRemoveTask();
            }
        };
        // Null click handlers: the listener above handles all three buttons.
        builder.setPositiveButton("保存", null)
                .setNegativeButton("删除", null)
                .setNeutralButton(neutralText, null);
        builder.show();
    }

    public abstract String getTitle(T item);

    public abstract void setTitle(T item, String title);

    /** After a title is stored, before the widget is redrawn; does nothing unless overridden. */
    public void onSaved() {
    }

    /** The neutral button; closes the dialog unless overridden. */
    public void onNeutralClick(AlertDialog dialog, EditText input) {
        dialog.dismiss();
    }
}
