/*
 * A dialog fragment that shows one parcel's remark and tracking number, taken from its arguments.
 * It offers three actions: delete the row and refresh the widget, copy the number, or cancel.
 * Every way the dialog closes finishes the activity and removes its task, so the screen exists
 * only for this dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.db.ExpressItem;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import org.litepal.LitePal;

/**
 * Shows one parcel of the express widget (row extra "EXPRESS_ITEM_NAME") and deletes it or copies
 * its tracking number. Closing the dialog ends the host task.
 */
public class ExpressDetailDialog extends BaseDialogFragment {

    @Override
    public void onBindView(View view) {
        // The arguments must hold a parcelable ExpressItem under this key. Without one, item is
        // null and building the message fails.
        final ExpressItem item = requireArguments().getParcelable("EXPRESS_ITEM_NAME");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("快递");
        builder.setMessage("备注：" + item.getRemark() + "\n单号：" + item.getNum());
        // AlertDialog buttons dismiss the dialog, so this listener runs after every button as well
        // as after back or outside touches.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getActivity().finishAndRemoveTask();
            }
        });
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes by row id, then asks the fragment's appWidget to redraw so the removed
                // parcel disappears from the list.
                LitePal.delete(ExpressItem.class, item.getId());
                FrameWorkWidget.requestUpdateView(getContext(), appWidget);
            }
        });
        builder.setNeutralButton("复制单号", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Copying changes no row, so the widget is not redrawn.
                ClipboardUtil.copyText(getContext(), item.getNum());
                FrameWorkWidget.showToast(getContext(), "已复制");
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }
}
