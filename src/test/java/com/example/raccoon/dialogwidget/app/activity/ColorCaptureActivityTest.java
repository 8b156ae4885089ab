/*
 * Walks the colour-card library from the launcher screen's button through the list, the copy, the
 * swipe delete and the apply. Two cards are saved first, the list is opened from the intent that
 * the main screen actually starts, and each step is checked against the database, the clipboard or
 * the activity's result.
 */
package com.example.raccoon.dialogwidget.app.activity;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.main.MainActivity;
import com.example.raccoon.dialogwidget.app.db.ColorCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The colour-card library opened from the launcher screen: newest card first, copy, swipe away, apply. */
@RunWith(RobolectricTestRunner.class)
public class ColorCaptureActivityTest {

    @Test
    public void cardsAreListedCopiedSwipedAwayAndAppliedAsFiveColours() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The table is emptied so the list holds exactly the two cards saved below.
        LitePal.deleteAll(ColorCapture.class);
        new ColorCapture().setName("海").setColors("[\"#112233\",\"#223344\",\"#334455\",\"#445566\",\"#556677\"]").save();
        // The card 秋 is saved second, and because the newest card comes first it is expected at
        // position 0.
        new ColorCapture().setName("秋").setColors("[\"#AA0000\",\"#BB1100\",\"#CC2200\",\"#DD3300\",\"#EE4400\"]").save();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_color_capture).performClick();
        // The activity is built from the intent that the button started, so whatever that intent
        // carries reaches the screen.
        Intent open = shadowOf(main).getNextStartedActivity();
        ColorCaptureActivity activity = Robolectric.buildActivity(ColorCaptureActivity.class, open).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits until both rows are laid out, because findViewHolderForAdapterPosition returns
        // null for rows that are not yet shown.
        waitFor(() -> list.getChildCount() >= 2);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("秋", ((TextView) first.itemView.findViewById(R.id.name)).getText().toString());

        // a swatch copies its colour
        ((ColorCaptureActivity.ColorViewHolder) first).colorViews.get(3).performClick();
        // Swatch index 3 is the fourth colour of 秋, #DD3300, which is what should land on the
        // clipboard.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("#DD3300", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // a swipe, as ItemTouchHelper reports it, deletes the card
        new ColorSwipeDeleteCallback(activity, (ColorCaptureActivity.ColorAdapter) list.getAdapter())
                .onSwiped(first, ItemTouchHelper.START);
        // Work posted to the main thread by the delete runs before the table and the adapter are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        // The card must go from both the database and the adapter; one card remains, 海.
        assertEquals(1, LitePal.count(ColorCapture.class));
        assertEquals(1, list.getAdapter().getItemCount());

        // one tap applies the remaining card
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.apply_btn).performClick();
        // Applying returns RESULT_OK with the card's five colours as a String array under the
        // extra colors, in saved order, and then finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertArrayEquals(new String[]{"#112233", "#223344", "#334455", "#445566", "#556677"},
                shadowOf(activity).getResultIntent().getStringArrayExtra("colors"));
        assertTrue(activity.isFinishing());
    }
}
