/*
 * On each click it builds a fresh log list and shows it in a new bottom sheet owned by the
 * activity, or shows a toast when there are no logs to list.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.example.raccoon.dialogwidget.widget.target.activity.TargetActionActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * "Statistics" on the action sheet: lists the target's progress logs (date, remark, +amount) in a
 * sheet over the action sheet, which stays open beneath it.
 */
public class ShowLogsClickListener implements View.OnClickListener {
    public final TargetActionActivity activity;

    public ShowLogsClickListener(TargetActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ListView logList = new ListView(activity);
        // The adapter queries the logs when it is built, so each opening shows the current ones.
        TargetActionActivity.TargetLogAdapter adapter = activity.new TargetLogAdapter();
        logList.setAdapter(adapter);
        // With no logs the sheet is never created, and spareDialog keeps whatever it held before.
        if (adapter.getCount() == 0) {
            activity.showToast("暂无进度记录");
            return;
        }
        // Each click replaces spareDialog with a new sheet and drops the reference to the earlier
        // one.
        activity.spareDialog = new BottomSheetDialog(activity);
        activity.spareDialog.setContentView(logList);
        activity.spareDialog.show();
    }
}
