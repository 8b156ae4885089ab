/*
 * Asks whether to check in today for one check-in item, then posts the check-in to the server and
 * records it locally. The item's uid comes from the fragment arguments and serves as the title
 * lookup key, the server id and the local log's guid. checkIn shows a progress dialog and calls
 * the server on an io thread. In map it turns non-200 or empty replies and non-zero result codes
 * into errors before the log is touched, and CheckInClickObserver gets the result or the error on
 * the main thread.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.bean.CheckInClickResp;
import com.example.raccoon.dialogwidget.app.db.CheckInItem;
import com.example.raccoon.dialogwidget.app.db.CheckInLog;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import org.litepal.LitePal;

import java.util.Calendar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Checks in today for one item of the check-in widget (row extra "APPWIDGET_CHECK_IN_ITEM_ID", the
 * item's server uid). The server records it; today's mark is then set in the local year log, and
 * CheckInClickObserver reports, redraws the widget and ends the task.
 */
public class CheckInItemDialogFragment extends BaseDialogFragment {

    @Override
    public void onBindView(View view) {
        final String uid = requireArguments().getString("APPWIDGET_CHECK_IN_ITEM_ID");
        // A missing item only changes the title to the generic 打卡; the check-in still uses the
        // uid.
        CheckInItem item = LitePal.where("uid = ?", uid).findFirst(CheckInItem.class);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(item != null ? item.getTitle() : "打卡");
        builder.setMessage("今天完成打卡？");
        // Back and outside touches do not close it: it ends through a button.
        builder.setCancelable(false);
        builder.setPositiveButton("打卡", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkIn(uid);
            }
        });
        builder.setNegativeButton("取消", new DismissAndFinishClickListener(this, 0));
        builder.show();
    }

    private void checkIn(final String uid) {
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        // The chain starts from what configureDialog returns, on which clickCheckIn is called with
        // the stored token and the uid; subscribeOn runs both the request and map on an io thread.
        ChineseNumerals.configureDialog(progressDialog, false, "正在打卡...")
                .clickCheckIn(ApiService.getToken(), uid)
                .subscribeOn(Schedulers.io())
                .map(new Function<Response<CheckInClickResp>, CheckInClickResp>() {
                    @Override
                    public CheckInClickResp apply(Response<CheckInClickResp> resp) {
                        // A non-200 status and a missing body both become an HttpException, which
                        // goes to the observer's error path.
                        if (resp.raw().code() != 200 || resp.body() == null) {
                            throw new HttpException(resp);
                        }
                        // A non-zero code (9: not logged in) throws with the server message and
                        // leaves the local log untouched.
                        if (resp.body().getCode() != 0) {
                            throw new RuntimeException(resp.body().getMsg());
                        }
                        // Runs on the io thread only after the server accepted, so the local log
                        // is written only for a successful check-in and before the main thread
                        // sees the result.
                        markToday(uid);
                        return resp.body();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CheckInClickObserver(this, progressDialog));
    }

    /**
     * Sets today's mark in the item's log of this year (12 comma-separated month strings, the
     * character at the day of month is the mark), creating the year's log when there is none.
     */
    private static void markToday(String uid) {
        Calendar today = Calendar.getInstance();
        // The year, month and day come from the device's clock, not from the server's reply.
        int year = today.get(Calendar.YEAR);
        CheckInLog log = LitePal.where("guid = ? and year = ?", uid, String.valueOf(year)).findFirst(CheckInLog.class);
        // A new log starts from CheckInLog.initLog and is inserted by save below; an existing one
        // is updated.
        if (log == null) {
            log = new CheckInLog();
            log.setGuid(uid);
            log.setYear(year);
            log.setLog(CheckInLog.initLog);
        }
        // The -1 limit keeps trailing empty months, so all months survive the join back.
        String[] months = log.getLog().split(",", -1);
        char[] days = months[today.get(Calendar.MONTH)].toCharArray();
        // DAY_OF_MONTH starts at 1, so index 0 of a month string is never marked here; the month
        // string must be longer than the day number or this throws.
        days[today.get(Calendar.DAY_OF_MONTH)] = CheckInLog.CHECK_IN;
        months[today.get(Calendar.MONTH)] = new String(days);
        log.setLog(TextUtils.join(",", months));
        log.save();
    }
}
