/*
 * Turns the server's pay parameters into a WeChat PayReq and sends it, first setting where the
 * payment answer will be delivered.
 */
package unnamed;

import android.app.ProgressDialog;

import com.example.raccoon.dialogwidget.app.bean.WxPayParam;
import com.example.raccoon.dialogwidget.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Hands the WeChat Pay order to the WeChat app (a PayReq through the SDK). Its answer comes back
 * through WXPayEntryActivity, to the PayWidgetHolder of the account page set here.
 */
public class WxPayResultObserver extends ProgressObserver<Object> {
    public WxPayResultObserver(ActivityHost activityHost, ProgressDialog dialog) {
        super(activityHost, dialog);
    }

    @Override
    public void onNext(Object o) {
        // The cast assumes the observed value is a WxPayParam; any other object throws
        // ClassCastException.
        WxPayParam param = (WxPayParam) o;
        PayReq req = new PayReq();
        req.appId = param.getAppid();
        req.partnerId = param.getPartnerid();
        req.prepayId = param.getPrepayid();
        req.packageValue = param.getPackageValue();
        req.nonceStr = param.getNoncestr();
        req.timeStamp = param.getTimestamp();
        req.sign = param.getSign();
        // Set before sendReq so the callback is in place whichever way the answer returns; a later
        // payment replaces it.
        WXPayEntryActivity.pendingCallback = new PayWidgetHolder(activityHost.getView());
        WxApiManager.getApi(activityHost.getContext()).sendReq(req);
    }
}
