/*
 * Runs WeChat login authorization and hands the result to one caller. startAuth stores the
 * caller's AuthCallback in the static pendingCallback and sends a SendAuth request through
 * WxApiManager. The SDK then opens this activity, and onCreate or onNewIntent passes the intent
 * back to the SDK, which calls onReq or onResp. The static field is the only link between the
 * caller and the activity instance, so startAuth must run before the response arrives.
 */
package com.example.raccoon.dialogwidget.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.WxApiManager;

/**
 * 微信实体回调接口
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Holds at most one pending login. A second startAuth before a response replaces the first
     * caller, who then gets no result.
     */
    public static AuthCallback pendingCallback;

    /**
     * 启动微信登陆授权
     */
    public static void startAuth(Context context, AuthCallback callback) {
        pendingCallback = callback;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        WxApiManager.getApi(context).sendReq(req);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A blank view, because the activity exists only to receive the SDK callback.
        setContentView(new View(this));
        WxApiManager.getApi(this).handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleIntent reads getIntent(), so setIntent is needed; without it the intent that first
        // created the activity would be handled again.
        setIntent(intent);
        WxApiManager.getApi(this).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // An incoming request drops any pending login without notifying its callback.
        pendingCallback = null;
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (pendingCallback != null) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    pendingCallback.onDenied(resp.errStr);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    pendingCallback.onError(resp.errStr);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    pendingCallback.onSuccess((SendAuth.Resp)resp);
                    break;
            }
        }
        // Cleared after every response, including codes outside the three handled cases, so each
        // callback is invoked at most once.
        pendingCallback = null;
        finish();
    }

    /**
     * 登陆授权回调接口
     */
    public interface AuthCallback {

        /**
         * 授权成功
         * @param resp SendAuth.Resp对象，用于获取相关授权信息
         */
        void onSuccess(SendAuth.Resp resp);

        /**
         * 用户拒绝授权
         */
        void onDenied(String error);

        /**
         * 用户取消授权
         */
        void onError(String error);
    }

}
