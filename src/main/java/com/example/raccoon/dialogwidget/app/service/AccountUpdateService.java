/*
 * Refreshes the cached login by sending the login request again with the headers from ApiService,
 * then stores or clears the result in LoginInfo and broadcasts the outcome locally. startUpdate
 * queues an intent, and its action decides two things: an automatic update is skipped when the
 * stored update time falls on today, and toasts appear only for click or forced updates. Without a
 * cached login no request is sent.
 */
package com.example.raccoon.dialogwidget.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.raccoon.dialogwidget.app.bean.LoginResp;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ApiService;
import unnamed.LoginApi;

public class AccountUpdateService extends IntentService {

    /**
     * The handler checks for "ACTION_AUTO_UPDATE", "ACTION_CLICK_UPDATE" and
     * "ACTION_FORCE_UPDATE". Any other action still sends the request, but it is neither limited
     * to once a day nor shown as a toast.
     */
    public static void startUpdate(Context context, String action) {
        Intent intent = new Intent(context, AccountUpdateService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    public AccountUpdateService() {
        super("AccountUpdateService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A null intent carries no action, so nothing is done.
        if (null == intent) return;
        String action = intent.getAction();
        LoginInfo lastLogin = LoginInfo.get();
        if (null == lastLogin) {
            showUpdateMessage(action, "请登录账户");
            return;
        }

        // 每天 只在首次自动更新
        if ("ACTION_AUTO_UPDATE".equals(action) &&
                DateUtils.isToday(lastLogin.getUpdateTime())) {
            return;
        }
        // Retrofit is built on every call and the call runs synchronously with execute, which
        // blocks only the IntentService worker thread that runs onHandleIntent.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ApiService.baseUrl);
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        LoginApi loginApi = builder.build().create(LoginApi.class);
        Call<LoginResp> call = loginApi.login(ApiService.getHeaders());
        try {
            Response<LoginResp> resp = call.execute();
            // This checks the HTTP status of the raw response, which is separate from the code
            // inside the body checked below; on failure the message is Response.toString().
            if (200 != resp.raw().code()) {
                showUpdateMessage(action, resp.toString());
                return;
            }
            LoginResp body = resp.body();
            if (null == body) {
                showUpdateMessage(action, resp.toString());
                return;
            }
            // Body code 0 caches the new login. Code 9 clears the cached login and empties the
            // in-memory token. Every other code only reports the server message.
            switch (body.getCode()) {
                case 0:
                    LoginInfo.cache(body);
                    showUpdateMessage(action, body.getMsg());
                    break;
                case 9:
                    LoginInfo.clear();
                    ApiService.token = "";
                    showUpdateMessage(action, body.getMsg());
                    break;
                default:
                    showUpdateMessage(action, body.getMsg());
                    break;
            }
            // Every parsed body triggers this broadcast with its code, including failure codes;
            // HTTP errors, a null body and exceptions return before it.
            int code = body.getCode();
            Intent loginRefreshIntent = new Intent()
                    .setAction("ACTION_MAIN_LOGIN_REFRESH").putExtra("code", code);
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .sendBroadcast(loginRefreshIntent);
        } catch (Exception e) {
            e.printStackTrace();
            showUpdateMessage(action, e.getMessage());
        }
    }

    /**
     * Automatic updates stay silent; a toast appears only for the two user-driven actions.
     */
    public void showUpdateMessage(String action, String msg) {
        if ("ACTION_CLICK_UPDATE".equals(action) ||
                "ACTION_FORCE_UPDATE".equals(action)) {
            FrameWorkWidget.showToast(this, msg);
        }

    }

    /**
     * Returning null means the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
