/*
 * Shared setup for the account and membership tests. reset starts the stub server, empties its
 * account store, signs the device out and drops any pending WeChat pay callback. Each test then
 * creates and caches an account with signIn, opens the account page with launcherWithAccountPage,
 * and runs the background refresh by hand with runAccountUpdate. lastToast and fromWeChat read and
 * build the intents the app exchanges with its toasts and with WeChat.
 */
package com.example.raccoon.dialogwidget.app.activity.main;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.signOut;
import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.bean.LoginResp;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;
import com.example.raccoon.dialogwidget.app.service.AccountUpdateService;
import com.example.raccoon.dialogwidget.stubs.AccountRoutes;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;
import com.example.raccoon.dialogwidget.wxapi.WXPayEntryActivity;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.robolectric.Robolectric;

import unnamed.ApiService;

/**
 * What the account tests share: a clean account store and login, the account page opened from the
 * launcher, a signed-in account, WeChat's answers delivered as the WeChat app delivers them.
 */
public final class AccountTestSupport {
    private AccountTestSupport() {
    }

    /** The server with an empty account store; nobody signed in on the device. */
    public static ReplacementServer reset() throws Exception {
        ReplacementServer server = ReplacementServer.start();
        server.account.clear();
        signOut(server);
        // Clears any callback left from an earlier test, which would otherwise receive the next
        // WeChat pay answer.
        WXPayEntryActivity.pendingCallback = null;
        return server;
    }

    /** An account on the server, signed in on the device (its login stored as a sign-in stores it). */
    public static AccountRoutes.Account signIn(ReplacementServer server, Consumer<AccountRoutes.Account> fill) {
        // The account is created on the stub server first. The fill lambda then sets its fields
        // before the sign-in data is built from them.
        AccountRoutes.Account account = server.account.create();
        fill.accept(account);
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", 0);
        // Wraps the account data and its sign-in result in a code/data answer, with code 0 set
        // alongside them.
        answer.put("data", AccountRoutes.data(account, server.account.signIn(account)));
        Gson gson = new Gson();
        // The map goes through JSON and back into LoginResp, so the cached login is built by the
        // same parsing a server response goes through.
        LoginInfo.cache(gson.fromJson(gson.toJson(answer), LoginResp.class));
        return account;
    }

    /** The launcher, with the account page opened from its account button. */
    public static MainActivity launcherWithAccountPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The account button switches the launcher to the account page; idling runs that switch so
        // page() can find the fragment.
        activity.findViewById(R.id.main_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static MainProfileFragment page(MainActivity activity) {
        // Returns null if no fragment is attached in the profile container yet.
        return (MainProfileFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_profile);
    }

    /** Waits for the next account refresh started and runs it, as the system runs the IntentService. */
    public static void runAccountUpdate(Application app) throws Exception {
        // A one-element array lets the lambda pass the found intent out, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = WidgetTestHost.nextStartedService(app, AccountUpdateService.class)) != null);
        Intent intent = started[0];
        // Runs onHandleIntent on the test thread in place of the IntentService worker, then idles
        // the main looper so the page applies the refreshed login.
        Robolectric.buildService(AccountUpdateService.class, intent).create().get().onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast the app asked for. */
    public static String lastToast(Application app) {
        // The app asks for toasts by broadcasting ACTION_TOAST_MESSAGE. Scanning from the end
        // returns the newest one, or null if none was sent.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("ACTION_TOAST_MESSAGE".equals(sent.get(i).getAction())) {
                return sent.get(i).getStringExtra("INTENT_KEY_TOAST_MSG");
            }
        }
        return null;
    }

    /**
     * The intent with which the WeChat app hands its answer to the app's entry activity: the
     * answer's bundle plus the WeChat message fields and checksum that the SDK's handleIntent
     * checks.
     */
    public static Intent fromWeChat(Context context, Class<?> entryActivity, BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response writes its own fields into the bundle, which become the extras the entry
        // activity reads.
        resp.toBundle(bundle);
        // The same content, SDK version and package are passed both as extras and to the checksum
        // call below, so they must match each other.
        String content = "weixin://sendresp?appid=" + ApiService.getAppId();
        return new Intent(context, entryActivity)
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
    }
}
