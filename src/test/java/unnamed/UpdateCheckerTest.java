/*
 * Tests the "check for update" preference against the replacement server's list of published
 * versions. After the click, a toast shows at once and the check runs asynchronously. With 142
 * published, a dialog shows that version's notes, and its positive button opens the APK link with
 * ACTION_VIEW. With only 141 published, no dialog appears and a toast says the installed version
 * is current.
 */
package unnamed;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.activity.SettingsActivity;
import com.example.raccoon.dialogwidget.app.activity.SettingsActivityTest;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;
import com.example.raccoon.dialogwidget.stubs.UpdateRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** "Check for update" in settings: a newer published version offers the download, the installed one says so. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start();
        // The published list lives on the server, so it is emptied before each test adds its own
        // versions.
        server.update.published.clear();
        // Resets recorded dialogs and toasts, so "latest" below means shown in this test and null
        // means none appeared.
        ShadowDialog.reset();
        ShadowToast.reset();
    }

    @Test
    public void aNewerVersionOffersItsDownload() throws Exception {
        server.update.published.add(new UpdateRoutes.Version(141, "4.3.16_20220730", "", "http://dl.example/141.apk"));
        // The only difference from the up-to-date test is version 142, which is what makes a
        // download offer appear here.
        server.update.published.add(new UpdateRoutes.Version(142, "4.4.0", "新增色卡导入", "http://dl.example/142.apk"));
        SettingsActivity.SettingsFragment settings = SettingsActivityTest.openSettings();
        settings.findPreference("check_version").performClick();
        // The toast shows synchronously, before any answer from the server.
        assertEquals("正在检查最新版本...", ShadowToast.getTextOfLatestToast());

        // The dialog only appears after the asynchronous check returns.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is the notes of version 142.
        assertEquals("新增色卡导入", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the start made by the button is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(settings.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download opens as a plain view of 142's APK URL.
        assertEquals("http://dl.example/142.apk", download.getDataString());
    }

    @Test
    public void theInstalledVersionIsUpToDate() throws Exception {
        server.update.published.add(new UpdateRoutes.Version(141, "4.3.16_20220730", "", "http://dl.example/141.apk"));
        SettingsActivity.SettingsFragment settings = SettingsActivityTest.openSettings();
        settings.findPreference("check_version").performClick();
        // Waits for the result toast, since the check is asynchronous.
        waitFor(() -> "已是最新版".equals(ShadowToast.getTextOfLatestToast()));
        // Null is meaningful only because setUp reset the dialog shadow.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
