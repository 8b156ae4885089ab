/*
 * Serves as an RxJava mapping step that takes a payment order reply, runs the Alipay payment with
 * its order data and emits the result map from the SDK.
 */
package unnamed;

import com.alipay.sdk.app.PayTask;
import com.example.raccoon.dialogwidget.app.bean.PayOrderResp;

import io.reactivex.rxjava3.functions.Function;

import java.util.Map;

/**
 * 支付宝支付处理逻辑
 */
public class AlipayPaymentHandler implements Function {


    public final ActivityHost activityHost;

    public AlipayPaymentHandler(ActivityHost activityHost) {
        this.activityHost = activityHost;
    }

    @Override
    public Object apply(Object input) {
        // Any input other than a PayOrderResp fails here with a ClassCastException.
        PayOrderResp payOrderResp = (PayOrderResp) input;
        PayTask alipay = new PayTask(activityHost.getActivity());
        Map<String, String> result = alipay.payV2(payOrderResp.getData(), true);
        return result;
    }

}
