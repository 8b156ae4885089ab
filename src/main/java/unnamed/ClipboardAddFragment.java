/*
 * Shows an input dialog for adding a clipboard entry to the widget. A non-empty entry is saved as
 * a ClipboardItem under the widget's clipboard id, followed by a toast, a widget refresh and
 * dismissal. Empty input only shows a prompt toast and leaves the dialog open. Every dismissal,
 * from any button, finishes and removes the hosting activity's task.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.db.ClipboardItem;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

public class ClipboardAddFragment extends BaseDialogFragment {

    @Override
    public void onBindView(View v) {
        InputDialogBuilder builder = new InputDialogBuilder(getContext());
        builder.setTitle("添加粘贴项");
        builder.listener = new InputDialogBuilder.DialogListener() {
            @Override
            public void onNeutralClick(AlertDialog dialog, EditText editText) {

            }

            @Override
            public void onPositiveClick(AlertDialog dialog, EditText editText) {
                String title = editText.getText().toString();

                // TextUtils.isEmpty only rejects null or zero-length text, so whitespace such as "
                // " passes and is saved.
                if (!TextUtils.isEmpty(title)) {
                    ClipboardItem clipboardItem = new ClipboardItem();
                    clipboardItem.setTitle(title);
                    // The guid ties the item to this widget's clipboard so the refresh below can
                    // show it.
                    clipboardItem.setGuid(appWidget.getWidgetFeature().getClipboardId());
                    clipboardItem.save();
                    FrameWorkWidget.showToast(getContext(), "保存成功!");
                    FrameWorkWidget.requestUpdateView(getContext(), appWidget);
                    dialog.dismiss();
                }
                else {
                    FrameWorkWidget.showToast(getContext(), "请填写输入内容");
                }
            }

            @Override
            public void onNegativeClick(AlertDialog dialog, EditText editText) {
                dialog.dismiss();
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal path, so the hosting activity never outlives the dialog.
                getActivity().finishAndRemoveTask();
            }
        };
        builder.setPositiveButton("添加", null);
        builder.setNegativeButton("取消", null);
        builder.show();

    }
}
