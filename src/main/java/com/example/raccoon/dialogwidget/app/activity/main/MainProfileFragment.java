/*
 * Drives the account screen. Clicks on its buttons and toolbar menu either start login or binding
 * dialogs, send payment order requests, or show confirmation dialogs. Each action that needs an
 * account checks LoginInfo.isLogin() at click time and falls back to the WxLoginHost dialog with
 * request code 31223 when it is false. The screen is redrawn through refreshView whenever one of
 * its dialogs returns RESULT_OK or a local login-refresh broadcast arrives. The receiver
 * registered in onCreate is removed in onDestroy, and an account update is requested both at
 * creation and from the refresh menu item.
 */
package com.example.raccoon.dialogwidget.app.activity.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.BuiltInWebActivity;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;
import com.example.raccoon.dialogwidget.app.service.AccountUpdateService;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.InputDialogBuilder;
import unnamed.ActivationListener;
import unnamed.ActivityHost;
import unnamed.ApiService;
import unnamed.AlipayBindHost;
import unnamed.AlipayPaymentHandler;
import unnamed.AlipayResultObserver;
import unnamed.LogoutConfirmListener;
import unnamed.LogoutShowListener;
import unnamed.OrderPreparer;
import unnamed.PayService;
import unnamed.PhoneBindHost;
import unnamed.WxBindHost;
import unnamed.WxLoginHost;
import unnamed.WxPayResponseConverter;
import unnamed.WxPayResultObserver;

/**
 * 账户页面
 */
public class MainProfileFragment extends ActivityHost implements Toolbar.OnMenuItemClickListener {

    /**
     * Obtained in onCreate and kept so that onDestroy unregisters loginOkReceiver from the same
     * manager it was registered with.
     */
    public LocalBroadcastManager localBroadcastManager;

    /**
     * Assigned in onCreateView, so it is null until the view has been created.
     */
    public Toolbar toolbar;

    /**
     * 登录成功的广播
     */
    public LoginOkBR loginOkReceiver = new LoginOkBR();

    /**
     * Each request code matches dialogs started in this class: 31223 for WxLoginHost, 4533 for
     * AlipayBindHost, and 23321 for both WxBindHost and PhoneBindHost. Only RESULT_OK triggers
     * refreshView; cancelled results and any other code leave the view as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed to ActivityHost before this class handles its own codes.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 31223) {
            // 登录完成
            if (resultCode == Activity.RESULT_OK) {
                // 登录成功
                refreshView();
            }
        } else if (requestCode == 4533) {
            if (resultCode == Activity.RESULT_OK) {
                refreshView();
            }
        } else if (requestCode == 23321) {
            if (resultCode == Activity.RESULT_OK) {
                refreshView();
            }
        }

    }

    /**
     * Dispatches on the clicked view's id. Payment and activation need a logged-in account, and
     * otherwise open login with code 31223, whose OK result refreshes the view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.vipOpenBtn:
                // The trade number is read from orderPanel's tag, so that tag must be set before
                // this branch runs; a null tag throws NullPointerException on toString().
                if (LoginInfo.isLogin()) {
                    // 登录了，充值
                    String tradeNo = orderPanel.getTag().toString();

                    // Made non-cancelable so back presses cannot dismiss it. It is not shown here;
                    // it is handed to AlipayResultObserver together with the request.
                    ProgressDialog progressDialog = new ProgressDialog(getContext());

                    progressDialog
                            .setCancelable(false);
                    progressDialog.setMessage("\u6b63\u5728\u8c03\u8d77\u652f\u4ed8\u5b9d\u652f\u4ed8\u8ba2\u5355...");

                    // A new client is built on every click, with the RxJava call adapter and the
                    // Gson converter added. Every pay request therefore goes through the same
                    // call adapter and converter setup.
                    Retrofit.Builder builder = new Retrofit.Builder();
                    // Retrofit's build() throws IllegalStateException when no base URL is set, so
                    // this must come before build().
                    builder.baseUrl(ApiService.baseUrl);

                    RxJava3CallAdapterFactory callAdapterFactory = RxJava3CallAdapterFactory.create();
                    builder.addCallAdapterFactory(callAdapterFactory);

                    GsonConverterFactory converterFactory = GsonConverterFactory.create();
                    builder.addConverterFactory(converterFactory);

                    // subscribeOn puts the request on the io scheduler, and both map steps come
                    // before observeOn. OrderPreparer and then AlipayPaymentHandler therefore run
                    // on that background thread, and only the observer's callbacks run on the main
                    // thread.
                    builder.build()
                            .create(PayService.class)
                            .alipayOrder(ApiService.getAppId(), tradeNo)
                            .subscribeOn(Schedulers.io())
                            .map(new OrderPreparer(this))
                            .map(new AlipayPaymentHandler(this))
                            // UI 线程展示结果
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AlipayResultObserver(this, progressDialog));
                } else {
                    // 没登录，登录
                    DialogActivity.startDialogForResult(this, WxLoginHost.class, 31223);
                }
                break;

            // Both the row and the button open the same dialog. They share code 23321 with phone
            // binding, so onActivityResult cannot tell these results apart and refreshes for any
            // of them.
            case R.id.layout_wx:
            case R.id.wxBindBtn:
                // 微信绑定
                DialogActivity.startDialogForResult(this, WxBindHost.class, 23321);
                break;
            // Uses the same code 23321 as the wx binding, so an OK result here also ends in
            // refreshView.
            case R.id.layout_phone:
                // 手机号绑定（未登录时用手机号登录）
                DialogActivity.startDialogForResult(this, PhoneBindHost.class, 23321);
                break;
            // Code 4533 is used only by this dialog.
            case R.id.alipayBindBtn:
                // 支付宝绑定
                DialogActivity.startDialogForResult(this, AlipayBindHost.class, 4533);
                break;
            case R.id.changeVipLogBtn:
                // 改变VIP的按钮
                if (LoginInfo.isLogin()) {
                    // 登录了，激活码
                    InputDialogBuilder dialog = new InputDialogBuilder(getContext());
                    dialog.setTitle("\u8f93\u5165\u6fc0\u6d3b\u7801")
                            .setNegativeButton("\u53d6\u6d88", null)
                            .setPositiveButton("\u6fc0\u6d3b", null);
                    // Both buttons were given null listeners. The activation handling is attached
                    // through the builder's listener field instead, and it must be set before
                    // show().
                    dialog.listener = new ActivationListener(this);
                    dialog.show();
                } else {
                    // 没登录，登录
                    DialogActivity.startDialogForResult(this, WxLoginHost.class, 31223);
                }
                break;

            // Follows the Alipay branch, except that the response passes through a single
            // WxPayResponseConverter map before reaching WxPayResultObserver.
            case R.id.wechatVipOpenBtn:
                if (LoginInfo.isLogin()) {
                    // 登录了，充值
                    String tradeNo = orderPanel.getTag().toString();

                    ProgressDialog progressDialog = new ProgressDialog(getContext());
                    progressDialog
                            .setCancelable(false);
                    progressDialog.setMessage("\u6b63\u5728\u8c03\u8d77\u5fae\u4fe1\u652f\u4ed8\u8ba2\u5355...");

                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.baseUrl(ApiService.baseUrl);

                    RxJava3CallAdapterFactory callAdapterFactory = RxJava3CallAdapterFactory.create();
                    builder.addCallAdapterFactory(callAdapterFactory);

                    GsonConverterFactory converterFactory = GsonConverterFactory.create();
                    builder.addConverterFactory(converterFactory);

                    builder.build()
                            .create(PayService.class)
                            .wxOrder(ApiService.getAppId(), tradeNo)
                            .subscribeOn(Schedulers.io())
                            .map(new WxPayResponseConverter(this))
                            // UI 线程展示结果
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new WxPayResultObserver(this, progressDialog));
                } else {
                    // 没登录，登录
                    DialogActivity.startDialogForResult(this, WxLoginHost.class, 31223);
                }
                break;

            // Only changes panel visibility: the guest panel is hidden and the member, order and
            // benefits panels are shown. Nothing here logs in or changes LoginInfo.
            case R.id.guestLoginBtn:
                guestPanel.setVisibility(View.GONE);
                memberPanel.setVisibility(View.VISIBLE);
                orderPanel.setVisibility(View.VISIBLE);
                benefitsPanel.setVisibility(View.VISIBLE);
                break;

            // Opens the benefits page at a fixed address in BuiltInWebActivity.
            case R.id.benefitsBtn:
                BuiltInWebActivity.start(getContext(), "https://help.example/member-benefits.html");
                break;

            // The OK result of this login comes back through code 31223 and refreshes the view.
            case R.id.loginBtn:
                // 登录
                DialogActivity.startDialogForResult(this, WxLoginHost.class, 31223);
                break;

        }
    }

    /**
     * Registers loginOkReceiver for the local refresh action and requests an account update right
     * away. The registration is undone in onDestroy, so the two calls must stay in this pair of
     * lifecycle methods.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());

        localBroadcastManager
                .registerReceiver(
                        loginOkReceiver,
                        new IntentFilter("ACTION_MAIN_LOGIN_REFRESH"));

        // Uses the same action string as the refresh menu item.
        AccountUpdateService.startUpdate(getContext(), "ACTION_CLICK_UPDATE");
    }

    /**
     * The toolbar lookup needs the view returned by super, so it follows that call. refreshView
     * then runs once before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        toolbar = v.findViewById(R.id.profileToolbar);
        toolbar.setTitle("\u8d26\u6237");
        toolbar.setTitleTextColor(Color.WHITE);
        // Menu clicks go to onMenuItemClick in this class.
        toolbar.setOnMenuItemClickListener(this);

        refreshView();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate. Without this, the LocalBroadcastManager
        // singleton would keep holding the receiver, and through it this fragment.
        localBroadcastManager.unregisterReceiver(loginOkReceiver);
    }

    /**
     * Always returns false, so every click is reported as not consumed, including the items
     * handled here.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // A logged-in user gets a confirmation dialog whose positive button runs
            // LogoutConfirmListener; a logged-out user is sent to login instead.
            case R.id.profile_menu_loginOut:
                // 退出登录
                if (LoginInfo.isLogin()) {
                    // 登录了，注销
                    new AlertDialog.Builder(getContext())
                            .setMessage("\u662f\u5426\u9000\u51fa\u5f53\u524d\u8d26\u53f7?")
                            .setPositiveButton("\u9000\u51fa", new LogoutConfirmListener(this))
                            .setNegativeButton("\u53d6\u6d88", null)
                            .show();
                } else {
                    // 没登录，登录
                    DialogActivity.startDialogForResult(this, WxLoginHost.class, 31223);
                }
                break;
            // Asks for confirmation in a titled dialog; the negative button only dismisses it.
            case R.id.profile_menu_logoff:
                // 注销账户
                if (LoginInfo.isLogin()) {
                    // 登录了，注销
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                            .setTitle("\u6ce8\u9500\u8d26\u6237")
                            .setMessage("\u6ce8\u9500\u8d26\u6237\u4f1a\u6e05\u9664\u7528\u6237\u6240\u6709\u6570\u636e\uff0c\u662f\u4e0d\u53ef\u9006\u8f6c\u64cd\u4f5c\uff0c\u8bf7\u6df1\u601d\u719f\u8651\uff01")
                            .setNegativeButton("\u53d6\u6d88", null);
                    // The positive button reads getConfirmLogoutText (presses left). What happens on show
                    // is handled by LogoutShowListener, which gets the created dialog.
                    builder.setPositiveButton(getConfirmLogoutText(), null);
                    AlertDialog dialog = builder
                            .create();
                    // The dialog is built with create() rather than builder.show() so that the
                    // listener can be given this dialog instance and attached before show(). A
                    // listener set after show() would miss that show event.
                    dialog.setOnShowListener(new LogoutShowListener(this, dialog));
                    dialog.show();
                } else {
                    // 没登录，登录
                    DialogActivity.startDialogForResult(this, WxLoginHost.class, 31223);
                }
                break;
            case R.id.profile_menu_refresh:
                // 强制刷新视图
                AccountUpdateService.startUpdate(getContext(), "ACTION_CLICK_UPDATE");
                break;
        }
        return false;
    }


    /**
     * Declared as an inner, non-static class so onReceive can call the enclosing fragment's
     * refreshView; each instance holds a reference to that fragment.
     */
    public class LoginOkBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshView();
        }
    }
}
