/*
 * Checks the character widget on a fresh test host. The bubble shows the stored chat text at 26
 * sp, a tap on the root layout redraws it, and an empty chat text falls back to the placeholder
 * text.
 */
package com.example.raccoon.dialogwidget.widget.doraemon;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WidgetType;

/** The character widget: its chat text (or the placeholder) at the style's size, redrawn on a tap. */
@RunWith(RobolectricTestRunner.class)
public class DoraemonViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
    }

    private TextView bubble(int id) {
        return host.view(id).findViewById(R.id.rdm_chat_bubble);
    }

    @Test
    public void drawsTheChatTextAndRedrawsOnTap() throws Exception {
        // The lambda writes the chat text into the feature of the widget record that place
        // creates, and the first draw shows it.
        int id = host.place(WidgetType.DORAEMON, widget -> widget.getWidgetFeature().setChatContent("出发吧"));
        assertEquals("出发吧", bubble(id).getText().toString());
        // getTextSize is in pixels, so dividing by scaledDensity turns it back into sp. At a
        // scaled density of 2.0, a 52 px size reads as 26.
        assertEquals(26f, bubble(id).getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        // The bubble is blanked by hand first, so the text can only come back through the redraw
        // that the tap starts.
        bubble(id).setText("");
        host.tap(id, R.id.rdm_layout_root);
        host.runUntil(() -> "出发吧".equals(bubble(id).getText().toString()));

        // A second widget with an empty chat text checks the fallback branch rather than the
        // stored-text branch.
        int unset = host.place(WidgetType.DORAEMON, widget -> widget.getWidgetFeature().setChatContent(""));
        assertEquals("会话微件", bubble(unset).getText().toString());
    }
}
