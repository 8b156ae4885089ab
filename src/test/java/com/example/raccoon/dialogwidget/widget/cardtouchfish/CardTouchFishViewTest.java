/*
 * Places a CARD_TOUCH_FISH card with a blue font colour and reads its two text views. The top view
 * must equal the string of a newly built HolidayCountdownText, and the bottom view must hold one
 * of its TIPS drawn in the configured colour.
 */
package com.example.raccoon.dialogwidget.widget.cardtouchfish;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HolidayCountdownText;
import unnamed.WidgetType;

/** The slacker card: the holiday countdown on top and one of the tips below. */
@RunWith(RobolectricTestRunner.class)
public class CardTouchFishViewTest {

    @Test
    public void drawsTheCountdownAndATip() throws Exception {
        WidgetTestHost host = freshHost(RuntimeEnvironment.getApplication());
        int id = host.place(WidgetType.CARD_TOUCH_FISH, widget -> widget.getWidgetStyle().setFontColor("#FF0000FF"));
        View card = host.view(id);
        TextView top = card.findViewById(R.id.tv_umob_widget_title_top);
        TextView bottom = card.findViewById(R.id.tv_umob_widget_hitokoto_bottom);
        // The expected text comes from a fresh HolidayCountdownText built during the same run, so
        // it needs no hard-coded value that would change with the date.
        assertEquals(new HolidayCountdownText().toString(), top.getText().toString());
        assertTrue(Arrays.asList(HolidayCountdownText.TIPS).contains(bottom.getText().toString()));
        // "#FF0000FF" reads as AARRGGBB: alpha FF, red 00, green 00, blue FF, which is 0xFF0000FF
        // (opaque blue). The match shows the style's font colour reached the tip view.
        assertEquals(0xFF0000FF, bottom.getCurrentTextColor());
    }
}
