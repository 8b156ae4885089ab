/*
 * Checks the membership line of the account page against the vipExpiry the replacement server
 * answers at sign-in. One server and one page are set up once and reused, so every case clears the
 * stored login, signs in again with its own expiry, refreshes the page and reads the text it
 * shows. The cases cover a few hours left, a later end date, a permanent membership and an ended
 * one.
 */
package unnamed;

import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.launcherWithAccountPage;
import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.page;
import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.signIn;
import static org.junit.Assert.assertEquals;

import android.text.format.DateUtils;
import android.view.View;

import com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport;
import com.example.raccoon.dialogwidget.app.activity.main.MainProfileFragment;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The membership line of the account page, from the stored membership end. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterBaseFragmentTest {

    /**
     * LoginInfo.clear runs first so each case starts from no stored login; the lambda sets the
     * account fields the server answers with, and refreshView comes after signIn so the text is
     * read from the new login.
     */
    private static String membershipShown(ReplacementServer server, MainProfileFragment page, long vipExpiry) {
        LoginInfo.clear();
        signIn(server, a -> {
            a.wxUserNick = "微信浣熊";
            a.vipExpiry = vipExpiry;
        });
        page.refreshView();
        return page.vipStatusText.getText().toString();
    }

    @Test
    public void membershipIsShownAsHoursLeftEndDatePermanentOrNone() throws Exception {
        ReplacementServer server = AccountTestSupport.reset();
        MainProfileFragment page = page(launcherWithAccountPage());
        // Every expiry is taken relative to the current clock, so the cases hold whenever the test
        // runs.
        long now = System.currentTimeMillis();

        // An end two hours ahead is expected as hours with one decimal.
        assertEquals("2.0小时", membershipShown(server, page, now + TimeUnit.HOURS.toMillis(2)));
        long inTenDays = now + TimeUnit.DAYS.toMillis(10);
        // An end ten days ahead is expected as "会员过期：" and the date with its year, formatted by
        // Android's DateUtils for the same instant, so the expectation follows the device locale.
        assertEquals("会员过期：" + DateUtils.formatDateTime(RuntimeEnvironment.getApplication(), inTenDays,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR), membershipShown(server, page, inTenDays));
        assertEquals(View.VISIBLE, page.vipExpiryLayout.getVisibility());
        // Long.MAX_VALUE is expected to read as permanent, and the expiry row is then hidden.
        assertEquals("👑永久会员", membershipShown(server, page, Long.MAX_VALUE));
        assertEquals(View.GONE, page.vipExpiryLayout.getVisibility());
        // An end one millisecond in the past is expected to read as no membership.
        assertEquals("非会员", membershipShown(server, page, now - 1));
    }
}
