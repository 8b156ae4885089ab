package unnamed;

import android.app.ProgressDialog;

import com.example.raccoon.dialogwidget.app.bean.WxPayParam;
import com.example.raccoon.dialogwidget.wxapi.WXPayEntryActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Hands the WeChat Pay order to the WeChat app (a PayReq through the SDK). Its answer comes back
 * through WXPayEntryActivity, to the PayWidgetHolder of the account page set here.
 */
public class WxPayResultObserver implements Observer {
    public final ActivityHost activityHost;
    public final ProgressDialog dialog;

    public WxPayResultObserver(ActivityHost activityHost, ProgressDialog dialog) {
        this.activityHost = activityHost;
        this.dialog = dialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        dialog.show();
    }

    @Override
    public void onNext(Object o) {
        WxPayParam param = (WxPayParam) o;
        PayReq req = new PayReq();
        req.appId = param.getAppid();
        req.partnerId = param.getPartnerid();
        req.prepayId = param.getPrepayid();
        req.packageValue = param.getPackageValue();
        req.nonceStr = param.getNoncestr();
        req.timeStamp = param.getTimestamp();
        req.sign = param.getSign();
        WXPayEntryActivity.pendingCallback = new PayWidgetHolder(activityHost.getView());
        WxApiManager.getApi(activityHost.getContext()).sendReq(req);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        FrameWorkWidget.showToast(activityHost.getContext(), e.getMessage());
        dialog.dismiss();
    }

    @Override
    public void onComplete() {
        dialog.dismiss();
    }
}
