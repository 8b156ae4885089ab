/*
 * Drives the launcher's account page against the stub server, which is reset before every test.
 * Each signed-in test creates and caches an account, opens the page, and runs the account refresh
 * service by hand where the page needs fresh server data. Actions go through the page's own
 * buttons, dialogs and toolbar menu. The tests then check the server's stores, the cached
 * LoginInfo and the page's views. Payment tests script the Alipay answer in advance, and
 * asynchronous results are awaited with waitFor or read from toast broadcasts.
 */
package com.example.raccoon.dialogwidget.app.activity.main;

import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.lastToast;
import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.launcherWithAccountPage;
import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.page;
import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.runAccountUpdate;
import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.signIn;
import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.alipay.sdk.app.PayTask;
import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.BuiltInWebActivity;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;
import com.example.raccoon.dialogwidget.stubs.AccountRoutes;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The account page opened from the launcher: the account, log-out, deletion, membership. */
@RunWith(RobolectricTestRunner.class)
public class MainProfileFragmentTest {
    /**
     * One day in milliseconds, used for membership lengths and expiry margins.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    private Application app;
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // reset empties the server's accounts and signs out, so each test starts from a signed-out
        // device.
        server = AccountTestSupport.reset();
    }

    /**
     * Assumes the page's view exists and the id names a TextView; otherwise it throws.
     */
    private static String text(MainProfileFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    private static boolean shown(MainProfileFragment page, int id) {
        return page.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theAccountPageShowsTheSignedInAccountAsTheServerHasIt() throws Exception {
        AccountRoutes.Account account = signIn(server, a -> {
            a.userNick = "浣熊";
            a.userPhone = "13812345678";
            a.wxUserNick = "微信浣熊";
        });
        // These values change on the server after sign-in, so the page shows them only if it
        // refreshes from the server instead of using the cached login.
        account.userNick = "新的浣熊";
        account.vipExpiry = System.currentTimeMillis() + 3 * DAY;

        MainProfileFragment page = page(launcherWithAccountPage());
        // The page starts a refresh when it opens; running it here brings the server's newer nick
        // and expiry into the page.
        runAccountUpdate(app);

        assertTrue(shown(page, R.id.card_info));
        assertFalse(shown(page, R.id.card_status));
        assertEquals("新的浣熊", text(page, R.id.tv_nick));
        // The phone number is masked to its first and last three digits: 13812345678 shows as
        // 138*****678.
        assertEquals("138*****678", text(page, R.id.tv_phone));
        assertEquals("微信浣熊", text(page, R.id.tv_wx_nick));
        // The creation date is formatted from the server's createTime as yyyy/MM/dd in the China
        // locale.
        assertEquals(new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.CHINA).format(account.createTime),
                text(page, R.id.tv_create_time));
        // A membership ending three days ahead shows the expiry label instead of the non-member
        // text.
        assertTrue(text(page, R.id.tv_vip_status).startsWith("会员过期："));
        assertFalse(shown(page, R.id.guestPanel));
        assertTrue(shown(page, R.id.orderPanel));
        // The order panel is tagged with the signed-in user's id.
        assertEquals(account.userId, page.orderPanel.getTag());
    }

    @Test
    public void signedOutThePageOffersSignInAndTheGuestLookShowsTheMembershipPanels() {
        MainActivity launcher = launcherWithAccountPage();
        MainProfileFragment page = page(launcher);
        assertTrue(shown(page, R.id.card_status));
        assertFalse(shown(page, R.id.orderPanel));

        // The guest login button only switches the page to its guest look; nothing is signed in,
        // as the last test confirms.
        page.getView().findViewById(R.id.guestLoginBtn).performClick();
        assertFalse(shown(page, R.id.guestPanel));
        assertTrue(shown(page, R.id.memberPanel) && shown(page, R.id.orderPanel) && shown(page, R.id.benefitsPanel));

        page.getView().findViewById(R.id.benefitsBtn).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(BuiltInWebActivity.class.getName(), web.getComponent().getClassName());
        // The benefits button opens the built-in web page with the benefits address in the "url"
        // extra.
        assertEquals("https://help.example/member-benefits.html", web.getStringExtra("url"));
    }

    @Test
    public void theNickChangesOnTheServerAndOnThePage() throws Exception {
        AccountRoutes.Account account = signIn(server, a -> a.wxUserNick = "微信浣熊");
        MainProfileFragment page = page(launcherWithAccountPage());

        page.getView().findViewById(R.id.tv_nick).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText("小浣熊");
        // The rename goes to the server asynchronously, so the page's nick is awaited rather than
        // read at once.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(() -> "小浣熊".equals(text(page, R.id.tv_nick)));
        // The server account, the cached login and the page all carry the new nick.
        assertEquals("小浣熊", account.userNick);
        assertEquals("小浣熊", LoginInfo.get().getUserNick());
    }

    @Test
    public void logOutSignsOutOnTheServerAndForgetsTheLogin() throws Exception {
        signIn(server, a -> a.wxUserNick = "微信浣熊");
        MainProfileFragment page = page(launcherWithAccountPage());

        ((Toolbar) page.getView().findViewById(R.id.profileToolbar)).getMenu().performIdentifierAction(R.id.profile_menu_loginOut, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // After the log-out is confirmed, the cached login is cleared and the page shows its
        // signed-out card.
        waitFor(() -> LoginInfo.get() == null && shown(page, R.id.card_status));
        // The server's token store is empty, so the sign-in is ended on the server too, not only
        // forgotten on the device.
        assertTrue(server.tokens.isEmpty());
        assertTrue(shown(page, R.id.guestPanel));
    }

    @Test
    public void deletingTheAccountTakesFivePresses() throws Exception {
        AccountRoutes.Account account = signIn(server, a -> a.wxUserNick = "微信浣熊");
        MainProfileFragment page = page(launcherWithAccountPage());

        ((Toolbar) page.getView().findViewById(R.id.profileToolbar)).getMenu().performIdentifierAction(R.id.profile_menu_logoff, 0);
        // Idling lets the deletion dialog opened from the menu show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first four presses only count down. The button text shows the presses left, 1 after
        // four presses, and the account still exists on the server.
        for (int i = 0; i < 4; i++) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        assertEquals("💀确定注销（1）", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertTrue(server.account.accounts.containsKey(account.userId));

        // The fifth press deletes the account: it leaves the server store, its tokens go, and the
        // cached login is cleared.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> LoginInfo.get() == null);
        assertFalse(server.account.accounts.containsKey(account.userId));
        assertTrue(server.tokens.isEmpty());
    }

    @Test
    public void anActivationCodeGivesMembershipOnce() throws Exception {
        AccountRoutes.Account account = signIn(server, a -> a.wxUserNick = "微信浣熊");
        // A one-use code worth seven days of membership.
        server.account.activationCodes.put("CODE-7", 7 * DAY);
        MainProfileFragment page = page(launcherWithAccountPage());
        // Consumes the refresh started when the page opened, so the call after activation handles
        // a refresh started after the code was used.
        runAccountUpdate(app);

        page.getView().findViewById(R.id.changeVipLogBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText("CODE-7");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Success is seen through the toast broadcast, which is awaited because the server answers
        // asynchronously.
        waitFor(() -> "激活成功".equals(lastToast(app)));
        runAccountUpdate(app);
        // Seven days were granted, so the expiry lies more than six days ahead; the one-day margin
        // allows for time passing during the test.
        assertTrue(LoginInfo.get().getVipExpiry() > System.currentTimeMillis() + 6 * DAY);
        // The cached expiry equals the server account's expiry after the refresh.
        assertEquals(account.vipExpiry, LoginInfo.get().getVipExpiry());
        // The page now shows the expiry label, not the non-member text.
        assertTrue(text(page, R.id.tv_vip_status).startsWith("会员过期："));
        // The code is removed once used, so it cannot be activated a second time.
        assertTrue(server.account.activationCodes.isEmpty());
    }

    @Test
    public void aPaidAlipayOrderGivesThePlansMembership() throws Exception {
        AccountRoutes.Account account = signIn(server, a -> a.wxUserNick = "微信浣熊");
        // The plan is 30 days at "6.00"; the scripted Alipay answer below repeats that amount.
        server.account.planMillis = 30 * DAY;
        server.account.planPrice = "6.00";
        // The Alipay app pays the order it is given.
        PayTask.answerNext(order -> {
            // The answer reads the trade number from the order string the app passes in, then
            // reports that order paid with status 9000 and code 10000.
            Matcher tradeNo = Pattern.compile("\"out_trade_no\":\"([^\"]+)\"").matcher(order);
            assertTrue(tradeNo.find());
            Map<String, String> paid = new HashMap<>();
            paid.put("resultStatus", "9000");
            paid.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"out_trade_no\":\""
                    + tradeNo.group(1) + "\",\"total_amount\":\"6.00\"}}");
            paid.put("memo", "");
            return paid;
        });
        MainProfileFragment page = page(launcherWithAccountPage());
        // As in the activation test, this consumes the refresh started when the page opened.
        runAccountUpdate(app);

        page.getView().findViewById(R.id.vipOpenBtn).performClick();
        waitFor(() -> "支付成功，感谢你的支持！".equals(lastToast(app)));
        // This refresh picks up the membership the paid order granted.
        runAccountUpdate(app);

        // Only one order exists, so the first value in the order map is the one just paid.
        assertTrue(server.account.orders.values().iterator().next().paid);
        // 30 days were granted, checked here with a one-day margin.
        assertTrue(LoginInfo.get().getVipExpiry() > System.currentTimeMillis() + 29 * DAY);
        assertEquals(account.vipExpiry, LoginInfo.get().getVipExpiry());
        assertTrue(text(page, R.id.tv_vip_status).startsWith("会员过期："));
    }

    @Test
    public void anUnpaidPurchaseGrantsNothing() throws Exception {
        AccountRoutes.Account account = signIn(server, a -> a.wxUserNick = "微信浣熊");
        server.account.planMillis = 30 * DAY;
        MainProfileFragment page = page(launcherWithAccountPage());
        runAccountUpdate(app);

        page.getView().findViewById(R.id.vipOpenBtn).performClick();
        // With no answer scripted for PayTask, the expected toast is the cancel status 6001
        // followed by its message.
        waitFor(() -> "6001  用户取消".equals(lastToast(app)));

        // The order is created on the server but stays unpaid, and the account gains no expiry.
        assertFalse(server.account.orders.values().iterator().next().paid);
        assertEquals(0, account.vipExpiry);
        // With no expiry the page shows the non-member text.
        assertEquals("非会员", text(page, R.id.tv_vip_status));
    }

    @Test
    public void buyingSignedOutOpensTheSignInPage() {
        MainProfileFragment page = page(launcherWithAccountPage());
        page.getView().findViewById(R.id.guestLoginBtn).performClick();
        // Buying in the guest look with nobody signed in starts the sign-in page instead of an
        // order.
        page.getView().findViewById(R.id.vipOpenBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(page.getActivity()).getNextStartedActivityForResult().intent;
        // The sign-in page is named by the "DialogFragment" extra, not by the component class.
        assertEquals("unnamed.WxLoginHost", started.getStringExtra("DialogFragment"));
        // Opening the sign-in page signs nobody in.
        assertNull(LoginInfo.get());
    }
}
