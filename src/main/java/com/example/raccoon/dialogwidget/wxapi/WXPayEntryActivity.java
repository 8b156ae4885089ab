/*
 * Receives WeChat pay results and reports them as toasts through FrameWorkWidget's broadcast. The
 * SDK opens this blank activity, and onCreate and onNewIntent both call handleWxIntent, which
 * passes the current intent to the SDK so it can call onReq or onResp. Only onResp acts, and it
 * finishes the activity whatever the result.
 */
package com.example.raccoon.dialogwidget.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.raccoon.dialogwidget.app.service.AccountUpdateService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.PayWidgetHolder;
import unnamed.WxApiManager;

/**
 * 订单回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static PayCallback pendingCallback;

    public interface PayCallback {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        handleWxIntent();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleWxIntent reads getIntent(), so setIntent makes it see this new intent rather than
        // the one that created the activity.
        setIntent(intent);
        handleWxIntent();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only responses whose type is 5 are reported; any other type finishes without a toast.
        if(baseResp.getType() ==5){
            // When a pay callback is pending, the toast uses that holder view's context, so
            // pendingCallback must then be a PayWidgetHolder or the cast throws. Otherwise the
            // application context is used.
            Context context = pendingCallback != null
                    ? ((PayWidgetHolder) pendingCallback).view.getContext()
                    : getApplicationContext();
            switch (baseResp.errCode){
                case -1:
                    FrameWorkWidget.showToast(context, baseResp.errCode+"  "+baseResp.errStr);
                break;
                //用户点击取消并返回，错误码-2；
                case -2:
                    FrameWorkWidget.showToast(context, "支付取消！");
                    break;
                case 0:
                    FrameWorkWidget.showToast( context, "支付成功，感谢你的支持！");
                    // Only the success case starts an account update; the failure and cancel cases
                    // only show a toast.
                    AccountUpdateService.startUpdate(context , "ACTION_CLICK_UPDATE");
                    break;
            }

        }
        finish();
    }




    public final void handleWxIntent(){
        WxApiManager.getApi(this).handleIntent(this.getIntent(), this);
    }

}
