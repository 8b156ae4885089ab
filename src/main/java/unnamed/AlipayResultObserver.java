package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.example.raccoon.dialogwidget.app.service.AccountUpdateService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Shows the Alipay payment's outcome. A paid order (resultStatus 9000) is reported to the app
 * server with the payment's result text, then the account is refreshed; any other answer is
 * only shown. The progress dialog stays up until the chain ends.
 */
public class AlipayResultObserver extends ProgressObserver<Object> {
    public AlipayResultObserver(ActivityHost activityHost, ProgressDialog dialog) {
        super(activityHost, dialog);
    }

    @Override
    public void onNext(Object o) {
        Map<String, String> result = (Map<String, String>) o;
        Context context = activityHost.getContext();
        if (!"9000".equals(result.get("resultStatus"))) {
            FrameWorkWidget.showToast(context, result.get("resultStatus") + "  " + result.get("memo"));
            return;
        }
        ApiService.createApiService().alipayNotify(ApiService.getHeaders(), result.get("result"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    FrameWorkWidget.showToast(context, "支付成功，感谢你的支持！");
                    AccountUpdateService.startUpdate(context, "ACTION_CLICK_UPDATE");
                }, e -> FrameWorkWidget.showToast(context, e.getMessage()));
    }
}
