/*
 * Covers WeChat sign-in and binding through WXEntryActivity with the account server replaced. Each
 * test registers a WeChat auth code on ReplacementServer, opens DialogActivity from an account
 * page button and taps the WeChat button in its dialog. It then delivers a successful
 * SendAuth.Resp carrying that code and waits for the dialog activity to finish. After checking the
 * stored LoginInfo or server account, it hands the result back to MainActivity so the profile page
 * shows the WeChat nickname.
 */
package com.example.raccoon.dialogwidget.wxapi;

import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.fromWeChat;
import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.launcherWithAccountPage;
import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.page;
import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.signIn;
import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport;
import com.example.raccoon.dialogwidget.app.activity.main.MainActivity;
import com.example.raccoon.dialogwidget.app.activity.main.MainProfileFragment;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;
import com.example.raccoon.dialogwidget.stubs.AccountRoutes;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** WeChat's authorization answers, delivered to WXEntryActivity: sign-in and binding. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private Application app;
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // reset gives each test a fresh account state on the server and returns the server.
        server = AccountTestSupport.reset();
    }

    /** Taps the account page's button, runs the page it opens for a result, and taps btn_wx_bind there. */
    private ShadowActivity.IntentForResult openAndTapWeChat(MainActivity launcher, int button, DialogActivity[] opened) {
        page(launcher).getView().findViewById(button).performClick();
        // Idling the main looper lets the button's start for a result be recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        // Robolectric records the start but does not launch it, so the activity is built here from
        // the same Intent; opened[0] returns it to the test, which waits on it finishing.
        opened[0] = Robolectric.buildActivity(DialogActivity.class, started.intent).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_wx_bind).performClick();
        return started;
    }

    private void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        // The code is the one each test registered in server.account.wxCodes, so the server can
        // resolve it to that WeChat user.
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        // fromWeChat builds the Intent as WeChat delivers it to the entry activity; setup() runs
        // the activity's start, where the answer is handled.
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(app, WXEntryActivity.class, resp)).setup();
    }

    @Test
    public void signingInWithWeChatStoresTheLoginAndShowsTheAccount() throws Exception {
        server.account.wxCodes.put("auth-1", new AccountRoutes.WxUser("openid-1", "微信浣熊", null));
        MainActivity launcher = launcherWithAccountPage();
        DialogActivity[] signIn = new DialogActivity[1];
        ShadowActivity.IntentForResult started = openAndTapWeChat(launcher, R.id.loginBtn, signIn);
        // The DialogFragment extra names what DialogActivity hosts: the sign-in host here, the
        // bind host in the other test.
        assertEquals("unnamed.WxLoginHost", started.intent.getStringExtra("DialogFragment"));

        weChatAnswers("auth-1");
        // waitFor polls because the server exchange is asynchronous; the activity finishes only
        // after it returns.
        waitFor(() -> signIn[0].isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn[0]).getResultCode());
        // The locally stored token must map, on the server, to the user id stored locally.
        assertEquals(server.tokens.get(LoginInfo.get().getToken()), LoginInfo.get().getUserId());

        // MainActivity does not get the result by itself here; delivering RESULT_OK for the
        // recorded Intent is what makes the page show the nickname.
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, null);
        MainProfileFragment page = page(launcher);
        assertEquals("微信浣熊", ((TextView) page.getView().findViewById(R.id.tv_wx_nick)).getText().toString());
    }

    @Test
    public void bindingWeChatAddsItToTheSignedInAccount() throws Exception {
        // signIn creates and signs in an account with a phone number, so WeChat is bound to an
        // existing login rather than creating one.
        AccountRoutes.Account account = signIn(server, a -> a.userPhone = "13812345678");
        server.account.wxCodes.put("auth-2", new AccountRoutes.WxUser("openid-2", "微信浣熊", null));
        MainActivity launcher = launcherWithAccountPage();
        DialogActivity[] bind = new DialogActivity[1];
        ShadowActivity.IntentForResult started = openAndTapWeChat(launcher, R.id.wxBindBtn, bind);
        assertEquals("unnamed.WxBindHost", started.intent.getStringExtra("DialogFragment"));

        weChatAnswers("auth-2");
        waitFor(() -> bind[0].isFinishing());
        // Binding must write the openid to the server's account and the nickname to the local
        // LoginInfo.
        assertEquals("openid-2", account.wxOpenId);
        assertEquals("微信浣熊", LoginInfo.get().getWxUserNick());

        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("微信浣熊", ((TextView) page(launcher).getView().findViewById(R.id.tv_wx_nick)).getText().toString());
    }
}
