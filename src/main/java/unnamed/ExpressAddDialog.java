/*
 * Shows a dialog for adding a parcel-tracking entry from a note field and a number field.
 * Confirming with a number saves a new ExpressItem, asks the widget to redraw and closes the
 * dialog. Dismissing the dialog finishes the host activity and removes its task.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.db.ExpressItem;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

public class ExpressAddDialog extends BaseDialogFragment {

    @Override
    public void onBindView(final View view) {
        final ExpressDialogBuilder dialogBuilder = new ExpressDialogBuilder(getContext());
        dialogBuilder.setTitle("添加快递");
        dialogBuilder.actionListener = new ExpressDialogBuilder.DialogActionListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Because the task is removed as well as finished, the host activity does not stay
                // in the recent-apps list after the dialog closes.
                getActivity().finishAndRemoveTask();
            }

            @Override
            public void onNeutral(AlertDialog dialog, EditText noteEdit, EditText noEdit) {
            }

            @Override
            public void onConfirm(AlertDialog dialog, EditText noteEdit, EditText noEdit) {
                String remark = noteEdit.getText().toString();
                final String no = noEdit.getText().toString();
                // An empty number keeps the dialog open and shows a toast asking for one, while
                // the remark may be left empty.
                if (TextUtils.isEmpty(no)) {
                    FrameWorkWidget.showToast(getContext(), "请填写单号");
                    return;
                }
                ExpressItem expressItem = new ExpressItem();
                // The remark and number are stored first, and the widget is redrawn only
                // afterwards so that it can show the new entry.
                expressItem.setRemark(remark).setNum(no).save();
                FrameWorkWidget.requestUpdateView(getContext(), appWidget);
                dialog.dismiss();
            }

            @Override
            public void onCancel(AlertDialog dialog, EditText noteEdit, EditText noEdit) {
                dialog.dismiss();
            }
        };
        dialogBuilder.setPositiveButton("添加", null);
        dialogBuilder.setNegativeButton("取消", null);
        dialogBuilder.show();
    }

}
