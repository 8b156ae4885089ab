/*
 * Receives the outcome of the WeChat authorization started by WxBindHost. Denials and errors
 * become toasts, and on success the returned auth code is sent to the bindWeChat API through the
 * host's execute.
 */
package unnamed;

import com.example.raccoon.dialogwidget.wxapi.WXEntryActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Objects;

public class WxBindAuthCallback
implements WXEntryActivity.AuthCallback {
    public final WxBindHost host;

    public WxBindAuthCallback(WxBindHost wxBindHost) {
        this.host = wxBindHost;
    }

    @Override
    public void onDenied(String string2) {
        FrameWorkWidget.showToast(this.host.getContext(), "\u53d6\u6d88\u5fae\u4fe1\u7ed1\u5b9a");
    }

    @Override
    public void onError(String string2) {
        FrameWorkWidget.showToast(this.host.getContext(), string2);
    }

    @Override
    public void onSuccess(SendAuth.Resp resp) {
        WxLoginHost loginHost = this.host;
        String code = resp.code;
        int mode = WxBindHost.DEFAULT_MODE;
        // Fails with NullPointerException before any API client is built if the callback was
        // created with a null host.
        Objects.requireNonNull(loginHost);
        UserApiService api = ApiService.createApiService();
        loginHost.execute(api, api.bindWeChat(ApiService.getHeaders(), code));
    }
}
