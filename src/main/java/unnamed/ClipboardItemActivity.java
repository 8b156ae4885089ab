package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.db.ClipboardItem;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * Opens one clipboard entry of the widget (row extra "APPWIDGET_CLIPBOARD_ITEM"): edit and save its
 * text, delete it, or copy the text in the field.
 */
public class ClipboardItemActivity extends BaseDialogFragment {

    @Override
    public void onBindView(View view) {
        final ClipboardItem item = requireArguments().getParcelable("APPWIDGET_CLIPBOARD_ITEM");
        InputDialogBuilder builder = new InputDialogBuilder(getContext());
        builder.setTitle("粘贴项");
        builder.setInputText(item.getTitle());
        builder.listener = new InputDialogBuilder.DialogListener() {
            // 「保存」
            @Override
            public void onPositiveClick(AlertDialog dialog, EditText input) {
                String title = input.getText().toString();
                // An empty entry keeps the dialog open with a hint; use 「删除」 to remove it.
                if (TextUtils.isEmpty(title)) {
                    FrameWorkWidget.showToast(getContext(), "请填写输入内容");
                    return;
                }
                item.setTitle(title);
                item.update(item.getBaseObjId());
                FrameWorkWidget.showToast(getContext(), "保存成功!");
                FrameWorkWidget.requestUpdateView(getContext(), appWidget);
                dialog.dismiss();
            }

            // 「删除」
            @Override
            public void onNegativeClick(AlertDialog dialog, EditText input) {
                item.delete();
                FrameWorkWidget.requestUpdateView(getContext(), appWidget);
                dialog.dismiss();
            }

            // 「复制」: the text now in the field, which may differ from the saved one.
            @Override
            public void onNeutralClick(AlertDialog dialog, EditText input) {
                ClipboardUtil.copyText(getContext(), input.getText().toString());
                FrameWorkWidget.showToast(getContext(), "已复制");
                dialog.dismiss();
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                getActivity().finishAndRemoveTask();
            }
        };
        builder.setPositiveButton("保存", null)
                .setNegativeButton("删除", null)
                .setNeutralButton("复制", null);
        builder.show();
    }
}
