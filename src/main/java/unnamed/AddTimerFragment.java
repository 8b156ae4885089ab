/*
 * Shows an input dialog that creates a timer entry. Add saves a TimeListItem titled with the typed
 * text and targeted at millisecond, then requests a widget refresh. The neutral button opens a
 * date picker that rewrites millisecond and shows the picked day in the dialog title, so the day
 * must be chosen before Add. Dismissing the input dialog finishes the host activity.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.db.TimeListItem;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Adds a timer item
 */
public class AddTimerFragment extends BaseDialogFragment {
    /** The target time; today until another day is picked with 「选取目标时间」. */
    private long millisecond = System.currentTimeMillis();

    @Override
    public void onBindView(final View button) {
        InputDialogBuilder timerDialog = new InputDialogBuilder(getContext());
        timerDialog.setTitle("添加倒/正计时");
        timerDialog.listener = new InputDialogBuilder.DialogListener() {
            @Override
            public void onPositiveClick(AlertDialog dialog, EditText editText) {
                // The text is saved as typed, even when empty. With no day picked, the target is
                // the time at which this fragment was created.
                new TimeListItem().setTitle(editText.getText().toString())
                        .setTarget(millisecond).save();
                FrameWorkWidget.requestUpdateView(getContext(), appWidget);
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(AlertDialog dialog, EditText editText) {
                dialog.dismiss();
            }

            @Override
            public void onNeutralClick(final AlertDialog dialog, EditText editText) {
                // Picks the target day; the input dialog stays open and its title shows the day.
                final Calendar calendar = Calendar.getInstance();
                // Seeds the picker with the current target, so reopening it shows the last picked
                // day.
                calendar.setTimeInMillis(millisecond);
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Only year, month and day are replaced and the time of day is kept, so a
                        // target created at 14:30 stays at 14:30 on the picked day.
                        calendar.set(year, month, dayOfMonth);
                        millisecond = calendar.getTimeInMillis();
                        dialog.setTitle("添加倒/正计时（" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                .format(calendar.getTime()) + "）");
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Finishes the activity and removes its task, so the activity lives no longer than
                // this dialog.
                getActivity().finishAndRemoveTask();
            }
        };
        // The buttons get null click listeners here; their actions are the DialogListener
        // callbacks assigned above.
        timerDialog.setPositiveButton("添加", null);
        timerDialog.setNegativeButton("取消", null);
        timerDialog.setNeutralButton("选取目标时间", null);
        timerDialog.show();
    }
}
