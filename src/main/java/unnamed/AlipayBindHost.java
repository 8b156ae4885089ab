/*
 * onBindView runs the whole binding as one Rx chain: it fetches the authorization string, hands it
 * to AuthTask, checks the answer, sends the auth code to the server, then stores the returned
 * login. Every end of the chain dismisses the progress dialog, and that dismissal finishes the
 * host activity, so the page always closes once the chain ends.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.view.View;

import com.alipay.sdk.app.AuthTask;
import com.example.raccoon.dialogwidget.app.bean.LoginResp;
import com.example.raccoon.dialogwidget.app.bean.PayOrderResp;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Binds an Alipay account (DialogActivity hosts it): the app server gives the authorization
 * request, the Alipay app grants it (AuthTask, resultStatus 9000 with an auth_code), and the code
 * goes back to the server, whose answer becomes the stored login. The page ends with RESULT_OK
 * after a binding, otherwise with the reason shown.
 */
public class AlipayBindHost extends BaseDialogFragment {

    @Override
    public void onBindView(View view) {
        Activity activity = getActivity();
        ProgressDialog progressDialog = new ProgressDialog(activity);
        // Not cancelable, so a back press cannot close the page while the chain is still running.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在调起支付宝授权...");
        progressDialog.setOnDismissListener(d -> activity.finish());
        UserApiService api = ApiService.createApiService();
        api.alipayAuthInfo(ApiService.getHeaders())
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    // This map runs on the io scheduler, so the AuthTask call, which waits for the
                    // user in the other app, stays off the main thread.
                    PayOrderResp request = (PayOrderResp) new OrderPreparer(null).apply(response);
                    return new AuthTask(activity).authV2(request.getData(), true);
                })
                .flatMap(answer -> {
                    // Any status other than 9000 is thrown; this skips the bind request and
                    // reaches the error toast with the status and the memo.
                    if (!"9000".equals(answer.get("resultStatus"))) {
                        throw new RuntimeException(answer.get("resultStatus") + "  " + answer.get("memo"));
                    }
                    // The result is a query-style string of key=value pairs; the leading ? lets
                    // Uri parse it and pick out auth_code.
                    String authCode = Uri.parse("?" + answer.get("result")).getQueryParameter("auth_code");
                    return api.bindAlipay(ApiService.getHeaders(), authCode);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> progressDialog.show())
                .subscribe(response -> {
                    LoginResp body = response.body();
                    FrameWorkWidget.showToast(activity, body == null ? response.toString() : body.getMsg());
                    // Only code 0 stores the login and sets RESULT_OK; any other answer leaves the
                    // result unset and only shows its message.
                    if (body != null && body.getCode() == 0) {
                        LoginInfo.cache(body);
                        activity.setResult(Activity.RESULT_OK);
                    }
                    progressDialog.dismiss();
                }, e -> {
                    FrameWorkWidget.showToast(activity, e.getMessage());
                    progressDialog.dismiss();
                });
    }
}
