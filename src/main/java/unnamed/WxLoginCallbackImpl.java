/*
 * Handles the result of an authorization request. Errors show their message as a toast, and a
 * denial shows a fixed cancellation toast. On success, a Retrofit client is built on
 * ApiService.baseUrl with Gson conversion and RxJava3 call adaptation. That client creates a
 * WxLoginApi, and the api and its login call for the returned code are handed to the host's
 * execute.
 */
package unnamed;

import com.example.raccoon.dialogwidget.wxapi.WXEntryActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WxLoginCallbackImpl implements WXEntryActivity.AuthCallback {

    public final WxLoginHost presenter;

    public WxLoginCallbackImpl(WxLoginHost presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {
        FrameWorkWidget.showToast(presenter.getContext(), message);
    }

    @Override
    public void onDenied(String message) {
        // The passed message is ignored. A fixed cancellation text is shown instead.
        FrameWorkWidget.showToast(presenter.getContext(), "取消登录");
    }

    @Override
    public void onSuccess(SendAuth.Resp result) {
        WxLoginHost host = presenter;
        String code = result.code;
        // A new Retrofit instance is built on every successful authorization.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ApiService.baseUrl);
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        builder.addConverterFactory(converterFactory);
        RxJava3CallAdapterFactory callAdapterFactory = RxJava3CallAdapterFactory.create();
        builder.addCallAdapterFactory(callAdapterFactory);
        WxLoginApi api = builder.build().create(WxLoginApi.class);
        // The login call is only created here. Running it and handling its result are left to the
        // host's execute.
        host.execute(api, api.login(code));
    }
}
