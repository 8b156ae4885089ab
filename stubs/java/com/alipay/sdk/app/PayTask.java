// Stand-in for the Alipay SDK's PayTask (billing; the SDK is served only by Alipay's own site):
// it pays nothing. payV2 answers "cancelled" (resultStatus 6001) unless a test's own call to
// answerNext has given the next answer. A trade it answers as paid (9000) is kept in paidTrades,
// what Alipay's side knows; the replacement server grants only those.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static Function<String, Map<String, String>> next;
    /** The trade numbers (out_trade_no of the order string) that payV2 answered as paid. */
    public static final Set<String> paidTrades = ConcurrentHashMap.newKeySet();

    public PayTask(Activity activity) {
    }

    /** Answers the next payV2 call only, from its order string (a test plays the Alipay app with it). */
    public static synchronized void answerNext(Function<String, Map<String, String>> answer) {
        next = answer;
    }

    /** The result map of the payment: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // showPayLoading is ignored and no Alipay app or page is opened, whereas Alipay's payV2
        // hands orderInfo to Alipay and blocks until the user finishes.
        synchronized (PayTask.class) {
            Function<String, Map<String, String>> answer = next;
            next = null;
            if (answer != null) {
                Map<String, String> result = answer.apply(orderInfo);
                Matcher tradeNo = Pattern.compile("\"out_trade_no\":\"([^\"]+)\"").matcher(orderInfo);
                if ("9000".equals(result.get("resultStatus")) && tradeNo.find()) paidTrades.add(tradeNo.group(1));
                return result;
            }
        }
        Map<String, String> cancelled = new HashMap<>();
        cancelled.put("resultStatus", "6001");
        cancelled.put("result", "");
        cancelled.put("memo", "用户取消");
        return cancelled;
    }
}
