package unnamed;

import com.example.raccoon.dialogwidget.wxapi.WXEntryActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Objects;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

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
        // Shows the error text exactly as received.
        FrameWorkWidget.showToast(this.host.getContext(), string2);
    }

    @Override
    public void onSuccess(SendAuth.Resp resp) {
        WxLoginHost loginHost = this.host;
        String code = resp.code;
        int mode = WxBindHost.DEFAULT_MODE;
        // Throws NullPointerException if the host is null, before any request is built.
        Objects.requireNonNull(loginHost);
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ApiService.baseUrl);
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        builder.addConverterFactory(converterFactory);
        RxJava3CallAdapterFactory callAdapterFactory = RxJava3CallAdapterFactory.create();
        builder.addCallAdapterFactory(callAdapterFactory);
        ApiService2 api = builder.build().create(ApiService2.class);
        // Sends the authorization code from the response to bindWeChat through the host.
        loginHost.execute(api, api.bindWeChat(ApiService.getHeaders(), code));
    }
}
