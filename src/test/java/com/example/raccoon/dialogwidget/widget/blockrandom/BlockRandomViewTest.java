/*
 * Checks the random-number widget in two ways. Through the test host, it places a block and a card
 * whose range holds one value and taps them to see the number drawn again. Directly, it binds a
 * fresh BlockRandomView many times and collects every number a range yields. The host from
 * freshHost is rebuilt per test, and place returns the widget id that view, tap and runUntil then
 * take.
 */
package com.example.raccoon.dialogwidget.widget.blockrandom;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.TreeSet;

import unnamed.WidgetType;

/** The random number block and card: a number in the feature's range, re-rolled by a tap. */
@RunWith(RobolectricTestRunner.class)
public class BlockRandomViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
    }

    /**
     * Reads the number from the host's current rendering of the widget, so it reflects the latest
     * redraw rather than a view held from earlier.
     */
    private String shown(int id) {
        return ((TextView) host.view(id).findViewById(R.id.widget_tv_random)).getText().toString();
    }

    @Test
    public void blockRerollsFromItsBottomAndCardFromItsBody() throws Exception {
        int block = host.place(WidgetType.BLOCK_RANDOM, widget -> {
            widget.getWidgetFeature().setRandomStart(7);
            widget.getWidgetFeature().setRandomEnd(7);
        });
        assertEquals("7", shown(block));
        ((TextView) host.view(block).findViewById(R.id.widget_tv_random)).setText("");
        host.tap(block, R.id.widget_body_bottom);
        // Polls because the re-roll after a tap is not awaited by tap itself.
        host.runUntil(() -> "7".equals(shown(block)));

        // The card takes its tap on widget_body rather than on the bottom, and a -2..-2 range
        // checks that negative bounds are kept.
        int card = host.place(WidgetType.CARD_RANDOM, widget -> {
            widget.getWidgetFeature().setRandomStart(-2);
            widget.getWidgetFeature().setRandomEnd(-2);
        });
        assertEquals("-2", shown(card));
        ((TextView) host.view(card).findViewById(R.id.widget_tv_random)).setText("");
        host.tap(card, R.id.widget_body);
        host.runUntil(() -> "-2".equals(shown(card)));
    }

    /** Every number each of 300 draws gives for the range start..end. */
    private TreeSet<Integer> rolls(int start, int end) {
        AppWidget widget = new AppWidget();
        widget.setAppWidgetType(WidgetType.BLOCK_RANDOM.type);
        widget.getWidgetFeature().setRandomStart(start);
        widget.getWidgetFeature().setRandomEnd(end);
        TreeSet<Integer> seen = new TreeSet<>();
        // 300 draws make a missed value very unlikely: for the 21 values of 0..20, a given one is
        // absent with chance (20/21)^300, about 5e-7.
        for (int i = 0; i < 300; i++) {
            // Each draw uses a new view, so it goes through bindData and then apply as a real
            // render does.
            BlockRandomView view = new BlockRandomView(app, widget);
            view.bindData();
            TextView number = view.apply(app, new FrameLayout(app)).findViewById(R.id.widget_tv_random);
            seen.add(Integer.parseInt(number.getText().toString()));
        }
        return seen;
    }

    @Test
    public void rangeIncludesBothBoundsInEitherOrderAndDefaultsToZeroToTwenty() {
        assertEquals(Set.of(3, 4, 5), rolls(3, 5));
        assertEquals(Set.of(3, 4, 5), rolls(5, 3));
        // A 0..0 range counts as unset: the draws span 0 to 20 rather than only 0, and the set's
        // text serves as the failure message.
        TreeSet<Integer> unset = rolls(0, 0);
        assertEquals(unset.toString(), 0, (int) unset.first());
        assertEquals(unset.toString(), 20, (int) unset.last());
        assertEquals(Set.of(-1, 0, 1), rolls(-1, 1));
    }
}
