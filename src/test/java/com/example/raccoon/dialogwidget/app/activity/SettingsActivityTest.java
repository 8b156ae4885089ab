/*
 * Tests the settings screen as it is opened from the main activity. openSettings is shared with
 * other tests and returns the fragment. One test checks that the friend app's icon is fetched from
 * a local replacement server and cached, that refresh all starts CoreService, and that the contact
 * is copied. The other checks that the size-variant switch disables and re-enables the extra
 * widget providers, and cannot be turned off while one of them is bound.
 */
package com.example.raccoon.dialogwidget.app.activity;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.main.MainActivity;
import com.example.raccoon.dialogwidget.app.service.widget.CoreService;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraAWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraZWidget;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ColorUtils;

/** The settings screen opened from the launcher screen: refresh all, copy a contact, the friend apps' icons, the size variants. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Settings as the user opens it: the launcher screen's button. */
    public static SettingsActivity.SettingsFragment openSettings() {
        // Settings is reached through the main screen's button, and the activity is built from the
        // intent that click started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_settings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up in R.id.content after idling, so its preferences are already
        // attached.
        return (SettingsActivity.SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void refreshesAllWidgetsCopiesTheContactAndShowsTheFriendAppIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The replacement server answers from its files map and records each request line in
        // received.
        ReplacementServer server = ReplacementServer.start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG is enough to give the preference a decodable icon.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.files.put("/ma_icon/0/icon_52483857_1576163730/256", png.toByteArray());
        // Any cached friend_silent icon is deleted, so the icon has to be downloaded.
        new File(ColorUtils.cacheDir, "friend_silent").delete();

        SettingsActivity.SettingsFragment settings = openSettings();
        Preference silent = settings.findPreference("friend_silent");
        waitFor(() -> silent.getIcon() != null);
        // The request line and the new cache file show the icon came from the server and was
        // written to disk.
        assertTrue(server.received.contains("GET /ma_icon/0/icon_52483857_1576163730/256"));
        assertTrue(new File(ColorUtils.cacheDir, "friend_silent").exists());

        while (shadowOf(app).getNextStartedService() != null) ;
        // The loop above drained the services started so far, so the next one read is the one the
        // refresh started.
        settings.findPreference("refresh_all_widget").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After confirmation, CoreService is started with ACTION_UPDATE_ALL_WIDGET.
        assertEquals("ACTION_UPDATE_ALL_WIDGET", WidgetTestHost.nextStartedService(app, CoreService.class).getAction());

        settings.findPreference("qq").performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must equal the qq_me string resource.
        assertEquals(app.getString(R.string.qq_me), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theSizeVariantsSwitchTurnsTheExtraProvidersOffAndOnUnlessOneIsPlaced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        ComponentName extraA = new ComponentName(app, ExtraAWidget.class);
        ComponentName frame = new ComponentName(app, FrameWorkWidget.class);
        SettingsActivity.SettingsFragment settings = openSettings();
        SwitchPreferenceCompat sizes = settings.findPreference("enable_oppo_wgt");
        // The switch is on by default.
        assertTrue(sizes.isChecked());

        sizes.performClick();
        assertFalse(sizes.isChecked());
        // Turning the switch off disables both ExtraAWidget and ExtraZWidget, while
        // FrameWorkWidget stays in its default state.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(extraA));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(app, ExtraZWidget.class)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(frame));

        sizes.performClick();
        assertTrue(sizes.isChecked());
        // Turning it on again puts ExtraAWidget back to the default state, not to an explicit
        // enabled state.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(extraA));

        // with a widget of another size on the home screen, the switch stays on
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        // Id 7001 is bound to ExtraAWidget, so one extra-size widget counts as placed.
        info.provider = extraA;
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(7001, info);
        // With that widget bound, the click is refused: the switch stays checked and ExtraAWidget
        // keeps its default state.
        sizes.performClick();
        assertTrue(sizes.isChecked());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(extraA));
    }
}
