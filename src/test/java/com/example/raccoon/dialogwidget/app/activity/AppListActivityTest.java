/*
 * Robolectric test of AppListActivity. It installs three launcher apps and expects them listed
 * together with the app itself. It then filters the list with the toolbar search, confirms the
 * remaining row and checks the package handed back. labels polls the RecyclerView, idling the main
 * looper between 20 ms sleeps, because the rows fill in from other threads.
 */
package com.example.raccoon.dialogwidget.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Pick an app among the launcher apps, found by name, and hand its package back. */
@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {

    /** The row labels once the pager has loaded them (it loads on its own threads). */
    private static List<String> labels(RecyclerView list) throws InterruptedException {
        // Gives up after five seconds and returns whatever rows exist, so a slow load fails on the
        // assertion instead of hanging.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                labels.add(((TextView) list.getChildAt(i).findViewById(R.id.app_title)).getText().toString());
            }
            // Done once rows exist and none shows the loading label. && binds tighter than ||, so
            // the timeout returns in any case.
            if (!labels.contains("加载中") && !labels.isEmpty() || System.currentTimeMillis() > end) {
                return labels;
            }
            Thread.sleep(20);
        }
    }

    @Test
    public void searchingAndConfirmingAnAppReturnsItsPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApps.install(app, "com.example.mail", "Mail", false);
        LauncherApps.install(app, "com.example.maps", "Maps", false);
        LauncherApps.install(app, "com.android.settings", "Settings", true);
        // Gives the app's own package an icon; the app itself is one of the expected rows.
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new ColorDrawable(Color.RED));
        AppListActivity pick = Robolectric.buildActivity(AppListActivity.class).setup().get();
        // The expected label of the app itself is read from the package manager rather than
        // written out.
        String self = app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString();
        assertEquals(List.of("Mail", "Maps", self, "Settings"), labels(pick.recyclerView));

        SearchView search = (SearchView) pick.toolbar.getMenu().findItem(R.id.search_item).getActionView();
        // The upper-case query matches Maps, so the filter ignores case; Mail and Settings do not
        // contain "map".
        search.setQuery("MAP", true);
        assertEquals(List.of("Maps"), labels(pick.recyclerView));

        // Maps is the only remaining row, at child index 0, and clicking it opens a confirmation
        // dialog.
        pick.recyclerView.getChildAt(0).findViewById(R.id.app_container).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's posted work finish before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("com.example.maps", shadowOf(pick).getResultIntent().getStringExtra("pkg"));
        assertTrue(pick.isFinishing());
    }
}
