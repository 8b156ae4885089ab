/*
 * Delivers colour cards the way another app would, as a VIEW link, and checks what
 * ColorShareActivity saves. share resolves the link through the manifest's intent filter before
 * launching, so a filter that no longer matches fails the test. Valid cards are saved once and
 * confirmed with a dialog; cards with fewer than five colours or a bad hex value show a toast and
 * save nothing.
 */
package com.example.raccoon.dialogwidget.app.activity;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.db.ColorCapture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A colour card shared to the app by a VIEW link: saved once, and only with five valid colours. */
@RunWith(RobolectricTestRunner.class)
public class ColorShareActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the table makes the counts below start from zero.
        LitePal.deleteAll(ColorCapture.class);
    }

    /** The link as another app opens it: resolved through the manifest's intent filter. */
    private ColorShareActivity share(String card) {
        // The card JSON is URL-encoded into the data query parameter, and the BROWSABLE category
        // is added as a link opened from a browser carries it.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("dialogwidget://color?data=" + Uri.encode(card)))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(ColorShareActivity.class.getName(), target.activityInfo.name);
        // The class resolved by the package manager is set explicitly, so buildActivity launches
        // exactly that component.
        view.setClassName(app, target.activityInfo.name);
        return Robolectric.buildActivity(ColorShareActivity.class, view).setup().get();
    }

    @Test
    public void aSharedCardIsSavedOnceAndConfirmed() throws Exception {
        String card = "{\"data\":{\"name\":\"晚霞\",\"colors\":[\"#FF7043\",\"#FFA726\",\"#FFFFFF\",\"#5D4037\",\"#3E2723\"]}}";
        ColorShareActivity activity = share(card);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The card is already saved when the dialog shows, before any button is pressed.
        assertEquals(1, LitePal.count(ColorCapture.class));
        ColorCapture saved = LitePal.findFirst(ColorCapture.class);
        assertEquals("晚霞", saved.getName());
        assertEquals("[\"#FF7043\",\"#FFA726\",\"#FFFFFF\",\"#5D4037\",\"#3E2723\"]", saved.getColors());
        // The positive button dismisses the confirmation and finishes the activity once the main
        // looper runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // the same colours again: confirmed, not saved twice
        ShadowDialog.reset();
        share(card);
        // The shadow dialogs were reset just before, so this waits for the second launch's own
        // confirmation instead of finding the first one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(1, LitePal.count(ColorCapture.class));
    }

    @Test
    public void aCardNeedsFiveValidColours() throws Exception {
        // There are two bad inputs: only four colours, and five colours where the last one
        // contains G, which is not a hex digit.
        for (String colors : new String[]{"\"#111111\",\"#222222\",\"#333333\",\"#444444\"",
                "\"#111111\",\"#222222\",\"#333333\",\"#444444\",\"#55555G\""}) {
            // The toast record is reset each round, so the check reads the toast from this launch.
            ShadowToast.reset();
            ColorShareActivity activity = share("{\"data\":{\"name\":\"x\",\"colors\":[" + colors + "]}}");
            // The activity finishes itself on bad input; the test waits for that before checking
            // the toast and the empty table.
            waitFor(activity::isFinishing);
            assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
            assertEquals(0, LitePal.count(ColorCapture.class));
        }
    }
}
