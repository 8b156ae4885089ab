/*
 * Fills in ItemTitleDialog for clipboard entries: the extra key, the dialog title and the button
 * label go to the superclass, and the overrides map the entry's title to the edited text, report a
 * save and handle the copy button.
 */
package unnamed;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.db.ClipboardItem;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * Opens one clipboard entry of the widget (row extra "APPWIDGET_CLIPBOARD_ITEM"): edit and save its
 * text, delete it, or copy the text in the field.
 */
public class ClipboardItemActivity extends ItemTitleDialog<ClipboardItem> {

    public ClipboardItemActivity() {
        // The last argument, 复制, is the label of the copy action handled in onNeutralClick.
        super("APPWIDGET_CLIPBOARD_ITEM", "粘贴项", "复制");
    }

    @Override
    public String getTitle(ClipboardItem item) {
        return item.getTitle();
    }

    @Override
    public void setTitle(ClipboardItem item, String title) {
        item.setTitle(title);
    }

    @Override
    public void onSaved() {
        FrameWorkWidget.showToast(getContext(), "保存成功!");
    }

    // 「复制」: the text now in the field, which may differ from the saved one.
    @Override
    public void onNeutralClick(AlertDialog dialog, EditText input) {
        ClipboardUtil.copyText(getContext(), input.getText().toString());
        FrameWorkWidget.showToast(getContext(), "已复制");
        dialog.dismiss();
    }
}
