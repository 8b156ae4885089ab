/*
 * Runs the log-out call with RxJava. The request and its response mapping run on the io scheduler,
 * and the results are handled on the main thread. A progress dialog shows when the subscription
 * starts and is dismissed when the stream ends, whatever the outcome. On success the in-memory
 * token is cleared, the server's message is shown and the fragment redraws. An error only shows
 * its message. logout is public, so another call can go through the same handling.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.app.bean.BaseResp;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Response;

/**
 * The log-out button: the server logs the token out, then the stored login is deleted
 * (LogoutResponseFunction) and the account page shows the signed-out state.
 */
public class LogoutConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Supplies the context for the dialog and toasts, and is passed to LogoutResponseFunction.
     */
    public final ActivityHost fragment;

    public LogoutConfirmListener(ActivityHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ProgressDialog progressDialog = new ProgressDialog(fragment.getContext());
        // The headers are read at click time, so the call carries the current token.
        logout(ChineseNumerals.configureDialog(progressDialog, false, "正在退出登录...")
                .logout(ApiService.getHeaders()), progressDialog);
    }

    /**
     * Sends a log-out (or account deletion) call; once the server accepts it the stored login and
     * token are gone and the page is redrawn. A refusal is shown and changes nothing.
     */
    public void logout(Observable<Response<BaseResp>> call, ProgressDialog progressDialog) {
        // Captured once, so the callbacks use the same context.
        Context context = fragment.getContext();
        // No observeOn comes before map, so LogoutResponseFunction runs on the io thread. Anything
        // it throws goes to the error callback.
        Observable<BaseResp> done = call.subscribeOn(Schedulers.io()).map(new LogoutResponseFunction(fragment));
        // doFinally dismisses the dialog after success, error or disposal.
        done.observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> progressDialog.show())
                .doFinally(progressDialog::dismiss)
                .subscribe(resp -> {
                    // Cleared only after the mapping has succeeded.
                    ApiService.token = "";
                    FrameWorkWidget.showToast(context, resp.getMsg());
                    fragment.refreshView();
                }, e -> FrameWorkWidget.showToast(context, e.getMessage()));
    }
}
