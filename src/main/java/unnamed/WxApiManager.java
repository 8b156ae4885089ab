/*
 * Builds a WeChat SDK API object for the app id and registers it, anew on each call; nothing is
 * cached between calls.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's handle on the WeChat SDK.
 */
public final class WxApiManager {
    private WxApiManager() {
    }

    /** The SDK's API for the app id, registered with WeChat (signature checked). */
    public static IWXAPI getApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, ApiService.getAppId(), true);
        // Each call registers again, since a fresh API object is built every time.
        api.registerApp(ApiService.getAppId());
        return api;
    }
}
