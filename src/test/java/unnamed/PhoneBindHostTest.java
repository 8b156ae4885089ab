/*
 * Runs the phone-binding flow from the account page through to the stored number. The test signs
 * in against the replacement server and opens the launcher on the account page. Tapping the phone
 * row starts DialogActivity for a result, with PhoneBindHost named as its fragment. In the bind
 * dialog, the typed number is sent to SMSSDK. Once the server holds the code and the code is
 * submitted, the dialog activity finishes with RESULT_OK. Feeding that result back to the launcher
 * makes the page show the masked number.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport;
import com.example.raccoon.dialogwidget.app.activity.main.MainActivity;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;
import com.example.raccoon.dialogwidget.stubs.AccountRoutes;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;

import cn.smssdk.SMSSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Binding a phone number with its SMS code from the account page. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindHostTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // Resets the account state and returns the server the test talks to.
        server = AccountTestSupport.reset();
        // SMSSDK.requested is static, so it is cleared for get(0) below to be this test's request.
        SMSSDK.requested.clear();
    }

    @Test
    public void aPhoneNumberIsBoundWithTheCodeTheSmsServiceSent() throws Exception {
        AccountRoutes.Account account = signIn(server, a -> a.wxUserNick = "微信浣熊");
        MainActivity launcher = launcherWithAccountPage();
        page(launcher).getView().findViewById(R.id.layout_phone).performClick();
        // Runs the main looper so the start posted by the click is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(PhoneBindHost.class.getName(), started.intent.getStringExtra("DialogFragment"));
        // Builds the dialog activity from the same intent, as the system would.
        DialogActivity bind = Robolectric.buildActivity(DialogActivity.class, started.intent).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("绑定手机号", ((TextView) dialog.findViewById(R.id.login_title)).getText().toString());

        ((EditText) dialog.findViewById(R.id.login_phone)).setText("13812345678");
        dialog.findViewById(R.id.btn_phone_submit).performClick();
        // The request goes out as the country code 86, a dash and the number.
        assertEquals("86-13812345678", SMSSDK.requested.get(0));
        // The SMS service sent 4321 to that number.
        server.account.smsCodes.put("86-13812345678", "4321");
        ((EditText) dialog.findViewById(R.id.login_code)).setText("4321");
        // The view btn_phone_send submits the typed code.
        dialog.findViewById(R.id.btn_phone_send).performClick();

        // Binding finishes asynchronously; waitFor polls until the activity is closing.
        waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("13812345678", account.userPhone);
        // The number is saved both on the server account and in the local LoginInfo.
        assertEquals("13812345678", LoginInfo.get().getUserPhone());
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, null);
        // The page keeps the first three and last three digits and puts five stars between them:
        // "13812345678" becomes "138*****678".
        assertEquals("138*****678", ((TextView) page(launcher).getView().findViewById(R.id.tv_phone)).getText().toString());
    }
}
