/*
 * Validates the typed code, then runs one redeem request behind a blocking progress dialog. On
 * success it shows the server's message and starts an account refresh; on failure it shows only
 * the error's message.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.example.raccoon.dialogwidget.app.service.AccountUpdateService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The activation-code dialog: the code is redeemed on the app server; after the server accepts
 * it the account (and its membership) is refreshed.
 */
public class ActivationListener extends InputSaveListener {
    public final ActivityHost host;

    public ActivationListener(ActivityHost host) {
        this.host = host;
    }

    @Override
    public boolean save(String text) {
        // Spaces around a pasted code are removed before both the empty check and the request.
        String code = text.trim();
        Context context = host.getContext();
        // An empty code only shows a toast and leaves the dialog open.
        if (TextUtils.isEmpty(code)) {
            FrameWorkWidget.showToast(context, "请输入激活码");
            return false;
        }
        ProgressDialog progressDialog = new ProgressDialog(context);
        // The request runs on the io scheduler, and its response passes NickResultMapper.INSTANCE
        // before coming back to the main thread; doFinally dismisses the dialog after success and
        // error alike.
        ChineseNumerals.configureDialog(progressDialog, false, "正在激活...")
                .activate(ApiService.getHeaders(), code)
                .subscribeOn(Schedulers.io())
                .map(NickResultMapper.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> progressDialog.show())
                .doFinally(progressDialog::dismiss)
                .subscribe(resp -> {
                    FrameWorkWidget.showToast(context, resp.getMsg());
                    AccountUpdateService.startUpdate(context, "ACTION_CLICK_UPDATE");
                }, e -> FrameWorkWidget.showToast(context, e.getMessage()));
        // True is returned as soon as the request is started, without waiting for the server's
        // answer.
        return true;
    }
}
