package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.db.TimeListItem;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * Opens one countdown/count-up row (row extra "TIME_LIST_ITEM"): rename it or delete it.
 */
public class TimeListDialog extends BaseDialogFragment {

    @Override
    public void onBindView(View view) {
        final TimeListItem item = requireArguments().getParcelable("TIME_LIST_ITEM");
        InputDialogBuilder builder = new InputDialogBuilder(getContext());
        builder.setTitle("倒/正计时");
        builder.setInputText(item.getTitle());
        builder.listener = new InputDialogBuilder.DialogListener() {
            // 「保存」
            @Override
            public void onPositiveClick(AlertDialog dialog, EditText input) {
                String title = input.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    FrameWorkWidget.showToast(getContext(), "请填写输入内容");
                    return;
                }
                item.setTitle(title);
                item.update(item.getBaseObjId());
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

            // 「取消」
            @Override
            public void onNeutralClick(AlertDialog dialog, EditText input) {
                dialog.dismiss();
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                getActivity().finishAndRemoveTask();
            }
        };
        builder.setPositiveButton("保存", null)
                .setNegativeButton("删除", null)
                .setNeutralButton("取消", null);
        builder.show();
    }
}
