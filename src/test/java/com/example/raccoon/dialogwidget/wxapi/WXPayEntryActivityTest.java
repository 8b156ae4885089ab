/*
 * Checks WeChat Pay against the replaced server. Tapping the membership button creates an order
 * and sets the static WXPayEntryActivity.pendingCallback. A successful PayResp then only shows a
 * toast; membership appears only after the server marks the order paid and the account page
 * refreshes. The second test clears the static callback to show that an answer still gives its
 * toast when no order is waiting.
 */
package com.example.raccoon.dialogwidget.wxapi;

import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.fromWeChat;
import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.lastToast;
import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.launcherWithAccountPage;
import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.page;
import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.runAccountUpdate;
import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.signIn;
import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport;
import com.example.raccoon.dialogwidget.app.activity.main.MainProfileFragment;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;
import com.example.raccoon.dialogwidget.stubs.AccountRoutes;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat Pay: the order goes to WeChat, whose answer comes back through WXPayEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    private Application app;
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AccountTestSupport.reset();
    }

    @Test
    public void aWeChatOrderGivesThePlansMembershipOnlyOnceWeChatPayConfirmedIt() throws Exception {
        AccountRoutes.Account account = signIn(server, a -> a.wxUserNick = "微信浣熊");
        // A 30-day plan; the expiry check below allows one day of slack, so it needs more than 29
        // days left.
        server.account.planMillis = 30 * DAY;
        MainProfileFragment page = page(launcherWithAccountPage());
        // Runs the account update so the page shows the signed-in account before its button is
        // used.
        runAccountUpdate(app);
        page.getView().findViewById(R.id.wechatVipOpenBtn).performClick();
        // The order request is asynchronous; pendingCallback is non-null once the order has been
        // handed on for payment.
        waitFor(() -> WXPayEntryActivity.pendingCallback != null);

        // WeChat answers that the order's payment went through; WeChat Pay's server has not notified the app server.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // The server holds a single order here, so the first one is the order just created.
        resp.prepayId = server.account.orders.values().iterator().next().prepayId;
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(app, WXPayEntryActivity.class, resp)).setup();
        assertEquals("支付成功，感谢你的支持！", lastToast(app));
        runAccountUpdate(app);
        // Client-side success alone changes nothing: the order stays unpaid, the expiry stays 0
        // and the page still shows 非会员.
        assertFalse(server.account.orders.values().iterator().next().paid);
        assertEquals(0, account.vipExpiry);
        assertEquals("非会员", ((TextView) page.getView().findViewById(R.id.tv_vip_status)).getText().toString());

        // its notice grants the order; the account page's refresh shows the membership
        server.account.confirmWxPay(resp.prepayId);
        ((Toolbar) page.getView().findViewById(R.id.profileToolbar)).getMenu().performIdentifierAction(R.id.profile_menu_refresh, 0);
        runAccountUpdate(app);

        // With 30 days granted at confirmation, the expiry lies about 30 days ahead, so it must
        // exceed now plus 29 days.
        assertTrue(LoginInfo.get().getVipExpiry() > System.currentTimeMillis() + 29 * DAY);
        assertEquals(account.vipExpiry, LoginInfo.get().getVipExpiry());
        assertTrue(((TextView) page.getView().findViewById(R.id.tv_vip_status)).getText().toString().startsWith("会员过期："));
    }

    @Test
    public void anAnswerWithNoOrderWaitingInThisProcessIsStillShown() {
        // pendingCallback is static and may keep a value from an earlier test; null models a
        // process with no order waiting.
        WXPayEntryActivity.pendingCallback = null;
        PayResp resp = new PayResp();
        // errCode -2 is WeChat's user-cancel code, which must give the cancel toast.
        resp.errCode = -2;
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(app, WXPayEntryActivity.class, resp)).setup();
        assertEquals("支付取消！", lastToast(app));
    }
}
