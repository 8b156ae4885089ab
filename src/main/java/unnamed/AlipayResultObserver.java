/*
 * onNext receives the answer map of a payment. It either reports the failed status or thanks the
 * user and starts an account refresh; the dialog handling lives in ProgressObserver.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.example.raccoon.dialogwidget.app.service.AccountUpdateService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.Map;

/**
 * Shows the Alipay payment's outcome, as WXPayEntryActivity shows WeChat Pay's: a paid order
 * (resultStatus 9000) is thanked for and the account refreshed (the app server learns of the
 * payment from Alipay's side); any other answer is only shown. The progress dialog stays up until
 * the chain ends.
 */
public class AlipayResultObserver extends ProgressObserver<Object> {
    public AlipayResultObserver(ActivityHost activityHost, ProgressDialog dialog) {
        super(activityHost, dialog);
    }

    @Override
    public void onNext(Object o) {
        // This cast is unchecked: the observed value must be the payment's answer map, or it
        // throws ClassCastException.
        Map<String, String> result = (Map<String, String>) o;
        Context context = activityHost.getContext();
        // A failure shows the raw status and memo and refreshes nothing.
        if (!"9000".equals(result.get("resultStatus"))) {
            FrameWorkWidget.showToast(context, result.get("resultStatus") + "  " + result.get("memo"));
            return;
        }
        FrameWorkWidget.showToast(context, "支付成功，感谢你的支持！");
        AccountUpdateService.startUpdate(context, "ACTION_CLICK_UPDATE");
    }
}
