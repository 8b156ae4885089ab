package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.db.TimeListItem;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * Adds a timer item
 */
public class AddTimerFragment extends BaseDialogFragment {
    @Override
    public void showTimerDialog(final View button) {
        TimerDialog timerDialog = new TimerDialog(getContext());
        timerDialog.setTitle("添加倒/正计时");
        timerDialog.listener = new TimerDialog.TimerListener() {
            @Override
            public void onPositive(AlertDialog dialog, EditText editText, long millisecond) {
                // Saves the item whatever the title text, even when it is empty.
                new TimeListItem().setTitle(editText.getText().toString())
                        .setTarget(millisecond).save();
                FrameWorkWidget.requestUpdateView(getContext(), appWidget);
                dialog.dismiss();
            }

            @Override
            public void onNegative(AlertDialog dialog, EditText editText, long millisecond) {
                dialog.dismiss();
            }

            // Any dismissal, including after a successful add, finishes the activity and removes
            // its task.
            @Override
            public void onDismiss(DialogInterface dialog) {
                getActivity().finishAndRemoveTask();
            }
        };
        timerDialog.setPositiveButton("添加", null);
        timerDialog.setNegativeButton("取消", null);
        timerDialog.setNeutralButton("选取目标时间", null);
        timerDialog.show();
    }
}
