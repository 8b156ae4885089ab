// Stand-in for the Alipay SDK's PayTask (billing; the SDK is served only by Alipay's own site):
// it pays nothing. payV2 answers "cancelled" (resultStatus 6001) unless a test's own call to
// answerNext has given the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PayTask {
    private static Function<String, Map<String, String>> next;

    public PayTask(Activity activity) {
    }

    /** Answers the next payV2 call only, from its order string (a test plays the Alipay app with it). */
    public static synchronized void answerNext(Function<String, Map<String, String>> answer) {
        next = answer;
    }

    /** The result map of the payment: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            Function<String, Map<String, String>> answer = next;
            next = null;
            if (answer != null) return answer.apply(orderInfo);
        }
        Map<String, String> cancelled = new HashMap<>();
        cancelled.put("resultStatus", "6001");
        cancelled.put("result", "");
        cancelled.put("memo", "用户取消");
        return cancelled;
    }
}
