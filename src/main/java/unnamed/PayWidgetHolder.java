package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.app.service.AccountUpdateService;
import com.example.raccoon.dialogwidget.wxapi.WXPayEntryActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The screen (its view) that started a WeChat payment; WXPayEntryActivity answers to it.
 */
public class PayWidgetHolder implements WXPayEntryActivity.PayCallback {
    public final View view;

    public PayWidgetHolder(View view) {
        this.view = view;
    }

    /** Reports the paid order (its prepay id) to the app server, then refreshes the account. */
    public void reportPaid(PayResp resp) {
        Context context = view.getContext();
        ApiService.createApiService().wxPayNotify(ApiService.getHeaders(), resp.prepayId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> AccountUpdateService.startUpdate(context, "ACTION_CLICK_UPDATE"),
                        e -> FrameWorkWidget.showToast(context, e.getMessage()));
    }
}
