/*
 * Opens the open-source list through the settings preference and checks that it has eight
 * projects, that row 1 is bumptech/glide, and that tapping the row starts BuiltInWebActivity with
 * that project's GitHub URL.
 */
package com.example.raccoon.dialogwidget.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The open-source list opened from settings: one row per project, a tap opens its page in the built-in browser. */
@RunWith(RobolectricTestRunner.class)
public class OpenSourceActivityTest {

    @Test
    public void aProjectRowOpensItsPageInTheBuiltInBrowser() {
        SettingsActivity.SettingsFragment settings = SettingsActivityTest.openSettings();
        settings.findPreference("open_source").performClick();
        // The list is built from the intent the preference started, read from the settings
        // activity's shadow.
        Intent open = shadowOf(settings.getActivity()).getNextStartedActivity();
        OpenSourceActivity activity = Robolectric.buildActivity(OpenSourceActivity.class, open).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Idling lets the RecyclerView lay out its rows before positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, list.getAdapter().getItemCount());

        RecyclerView.ViewHolder glide = list.findViewHolderForAdapterPosition(1);
        assertEquals("bumptech/glide", ((TextView) glide.itemView.findViewById(R.id.project_name)).getText().toString());
        glide.itemView.performClick();
        // The tap starts BuiltInWebActivity, and the page address travels in the url extra.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuiltInWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://github.com/bumptech/glide", web.getStringExtra("url"));
    }
}
