// Stand-in for the Alipay SDK's AuthTask (account authorization; the SDK is served only by
// Alipay's own site): it authorizes nothing. authV2 answers "cancelled" (resultStatus 6001)
// unless a test's own call to answerNext has given the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private static Map<String, String> next;

    public AuthTask(Activity activity) {
    }

    /** The answer of the next authV2 call only (a test plays the Alipay app with it). */
    public static synchronized void answerNext(Map<String, String> result) {
        next = result;
    }

    /** The result map of the authorization: resultStatus, result (auth_code=...&...), memo. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        // authInfo and isShowLoading are ignored, whereas Alipay's authV2 hands authInfo to the
        // Alipay app.
        synchronized (AuthTask.class) {
            Map<String, String> result = next;
            next = null;
            if (result != null) return result;
        }
        Map<String, String> cancelled = new HashMap<>();
        cancelled.put("resultStatus", "6001");
        cancelled.put("result", "");
        cancelled.put("memo", "用户取消");
        return cancelled;
    }
}
