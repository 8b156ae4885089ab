/*
 * Checks that binding Alipay from the account page links the Alipay user whose auth code the
 * server knows to the signed-in account. The test queues the answer the Alipay SDK gives next and
 * opens the bind page the way the launcher starts it. It then checks the page's result and the
 * server's account record.
 */
package unnamed;

import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.launcherWithAccountPage;
import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.page;
import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.signIn;
import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.AuthTask;
import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport;
import com.example.raccoon.dialogwidget.app.activity.main.MainActivity;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;
import com.example.raccoon.dialogwidget.stubs.AccountRoutes;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Binding an Alipay account from the account page. */
@RunWith(RobolectricTestRunner.class)
public class AlipayBindHostTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // Resets the account test state and returns the replacement server that the test fills.
        server = AccountTestSupport.reset();
    }

    @Test
    public void theAlipayAccountThatAuthorizedIsBound() throws Exception {
        // The returned account is the server's own record, so the assertion at the end reads what
        // the bind request wrote into it.
        AccountRoutes.Account account = signIn(server, a -> a.wxUserNick = "微信浣熊");
        // The Alipay app grants the request with auth code ac-1, which Alipay knows as user 2088001.
        server.account.alipayCodes.put("ac-1", "2088001");
        Map<String, String> granted = new HashMap<>();
        granted.put("resultStatus", "9000");
        granted.put("result", "success=true&auth_code=ac-1&result_code=200&user_id=2088001");
        // Queues a granting answer for the next AuthTask call: status 9000, with auth code ac-1 in
        // its result string.
        AuthTask.answerNext(granted);

        MainActivity launcher = launcherWithAccountPage();
        page(launcher).getView().findViewById(R.id.alipayBindBtn).performClick();
        // Runs the click's main-looper work, which starts the bind page for a result.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AlipayBindHost.class.getName(), started.intent.getStringExtra("DialogFragment"));
        // The bind page is built from the very intent the launcher started.
        DialogActivity bind = Robolectric.buildActivity(DialogActivity.class, started.intent).setup().get();

        // The bind runs away from the main thread; waitFor idles the main looper until the page
        // finishes itself.
        waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("2088001", account.alipayUserId);
    }
}
