/*
 * Opens the privacy policy from the settings screen and starts the browser with the exact intent
 * settings sent. It then checks the loaded URL, the Referer header, the zoom setting and the
 * progress bar.
 */
package com.example.raccoon.dialogwidget.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.example.raccoon.dialogwidget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The built-in browser opened from settings: the page loaded with the Referer, the progress bar until it is done. */
@RunWith(RobolectricTestRunner.class)
public class BuiltInWebActivityTest {

    @Test
    public void thePrivacyPolicyLoadsWithTheRefererAndTheBarHidesWhenDone() {
        SettingsActivity.SettingsFragment settings = SettingsActivityTest.openSettings();
        settings.findPreference("privacy_policy").performClick();
        // The started intent is reused, so the test covers the extras settings puts into it.
        Intent open = shadowOf(settings.getActivity()).getNextStartedActivity();
        BuiltInWebActivity activity = Robolectric.buildActivity(BuiltInWebActivity.class, open).setup().get();

        WebView web = activity.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://docs.example/privacy-policy.html", shadow.getLastLoadedUrl());
        assertEquals("https://app-home.example", shadow.getLastAdditionalHttpHeaders().get("Referer"));
        // Zoom controls are checked as well, as the activity turns them on in the WebView's
        // settings.
        assertEquals(true, web.getSettings().getBuiltInZoomControls());

        View bar = activity.findViewById(R.id.progress_bar);
        // Progress is fed to the activity's chrome client directly: at 40 the bar stays visible,
        // and at 100 it is gone.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }
}
