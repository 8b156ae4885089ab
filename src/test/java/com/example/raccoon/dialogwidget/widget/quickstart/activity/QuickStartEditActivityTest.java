/*
 * Drives the quick-start editor under Robolectric. Each test builds the activity from an intent
 * carrying comma-separated ids, then acts on its two grids, the available entries and the chosen
 * ones. It presses the toolbar save item and reads the comma-joined ids back from the result
 * intent. Taps and drags go through real view dispatch, and the main looper is idled or advanced
 * by hand so that posted work and animation frames run in the order each test needs.
 */
package com.example.raccoon.dialogwidget.widget.quickstart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import unnamed.DrawableRegistry;

/** The quick-start entries editor adds, removes, reorders by drag and returns the chosen ids in order. */
@RunWith(RobolectricTestRunner.class)
public class QuickStartEditActivityTest {

    /**
     * Builds the editor through create, start and resume with ids as the starting selection, so
     * both grids already have adapters and child views when it returns.
     */
    private static QuickStartEditActivity open(String ids) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickStartEditActivity.class)
                .putExtra("INTENT_KEY_QUICK_IDS", ids);
        return Robolectric.buildActivity(QuickStartEditActivity.class, intent).setup().get();
    }

    /**
     * Clicks the child at position, then runs pending main-looper work so the adapter change is
     * applied. It then measures and lays out the grid at 1080 by 1920 so that later getChildAt and
     * label calls see children for the updated list.
     */
    private static void tap(RecyclerView grid, int position) {
        grid.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
    }

    /** A long press on the entry at from, moved to the far edge of its right neighbour and let go, as a finger drags it. */
    private static void dragRight(RecyclerView grid, int from) {
        // Both children are looked up before any event is sent, so end keeps the right neighbour's
        // bounds from before the drag moves anything.
        View start = grid.getChildAt(from);
        View end = grid.getChildAt(from + 1);
        // One down time is shared by every event of the gesture so they form a single touch
        // stream.
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN,
                start.getX() + start.getWidth() / 2f, start.getY() + start.getHeight() / 2f, 0));
        // Advancing the looper past the long-press timeout while the finger is still down lets the
        // long press fire, which is what starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The target is one pixel inside the neighbour's right edge and vertically centred, so the
        // drag point lies past the neighbour's centre.
        float x = end.getRight() - 1;
        float y = end.getY() + end.getHeight() / 2f;
        // the first move takes the touch from the entry to the grid, the second drags
        for (int i = 0; i < 2; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Releasing at the same point ends the drag and leaves the dropped entry to settle by
        // animation.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Reads the name shown in the app_name text view of the child at position, so entries can be
     * compared with registry labels.
     */
    private static String label(RecyclerView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.app_name)).getText().toString();
    }

    @Test
    public void addingAndRemovingEntriesReturnsTheIdsInTheirOrderButKeepOneSelected() {
        // Starting from 21,22, the test adds the first registry entry (id 1) and removes 21, so
        // the chosen order becomes 22,1. Save returns that string with RESULT_OK before finishing.
        // With the single entry 5, the removal tap is refused with a toast saying at least one
        // entry must stay, and adding 1 then yields 5,1.
        QuickStartEditActivity edit = open("21,22");
        assertEquals(2, edit.selectedRecycler.getAdapter().getItemCount());
        assertEquals(DrawableRegistry.registry.get(21).label, label(edit.selectedRecycler, 0));

        tap(edit.availableRecycler, 0);   // entry 1, first in the registry
        tap(edit.selectedRecycler, 0);    // entry 21
        // After the removal at position 0 the list is 22,1, so position 1 holds the entry just
        // added.
        assertEquals(DrawableRegistry.registry.get(1).label, label(edit.selectedRecycler, 1));
        edit.toolbar.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("22,1", shadowOf(edit).getResultIntent().getStringExtra("INTENT_KEY_QUICK_IDS"));
        assertTrue(edit.isFinishing());

        QuickStartEditActivity single = open("5");
        tap(single.selectedRecycler, 0);
        assertEquals("至少保留一个功能项", ShadowToast.getTextOfLatestToast());
        tap(single.availableRecycler, 0);
        single.toolbar.findViewById(R.id.save).performClick();
        assertEquals("5,1", shadowOf(single).getResultIntent().getStringExtra("INTENT_KEY_QUICK_IDS"));
    }

    @Test
    public void aTapWhileADroppedEntrySettlesRemovesTheEntryTapped() {
        // Dragging 21 one place right gives 22,21,23, and the tap on position 1 comes before the
        // drop has finished. The saved 22,23 shows that the tap removed the entry under it, rather
        // than being lost or hitting a neighbour.
        QuickStartEditActivity edit = open("21,22,23");
        RecyclerView chosen = edit.selectedRecycler;
        // An initial measure and layout gives the children real bounds, so the drag coordinates
        // land on them.
        chosen.measure(0, 0);
        chosen.layout(0, 0, 1080, 1920);
        // frames come every 16 ms, so the dropped entry is still settling when the tap comes
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        dragRight(chosen, 0);
        // 96 ms lets six 16 ms frames run, enough for the swapped order to be laid out so that
        // position 1 shows 21.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(96));
        assertEquals(DrawableRegistry.registry.get(21).label, label(chosen, 1));

        tap(chosen, 1);
        edit.toolbar.findViewById(R.id.save).performClick();
        assertEquals("22,23", shadowOf(edit).getResultIntent().getStringExtra("INTENT_KEY_QUICK_IDS"));
    }
}
