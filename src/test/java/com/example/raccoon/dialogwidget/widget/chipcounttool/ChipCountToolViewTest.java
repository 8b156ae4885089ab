/*
 * Places a counter chip on a test home-screen host and presses its controls, waiting after each
 * press for the drawn count to change. It then checks the count kept in the stored widget. A
 * second test covers a malformed format, hidden buttons and an empty format. Every read goes
 * through content, which takes the text from the widget's current view.
 */
package com.example.raccoon.dialogwidget.widget.chipcounttool;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WidgetType;

/** The counter chip: the count in the user's format, +1/-1 buttons, background +1, avatar reset. */
@RunWith(RobolectricTestRunner.class)
public class ChipCountToolViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
    }

    private String content(int id) {
        return ((TextView) host.view(id).findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void buttonsAndBackgroundCountAndTheAvatarResets() throws Exception {
        // The configurer runs before the first draw, so the sentence already shows 3.
        int id = host.place(WidgetType.CHIP_COUNT_TOOL, widget -> {
            widget.getWidgetFeature().setCountFormatText("已喝 %d 杯");
            widget.getWidgetFeature().setCountNum(3);
        });
        assertEquals("已喝 3 杯", content(id));

        // Each press is applied asynchronously, so runUntil waits for the expected text. Add and
        // the background each raise the count, from 3 to 4 and then 5. Sub lowers it to 4, and the
        // avatar resets it to 0.
        host.tap(id, R.id.add);
        host.runUntil(() -> "已喝 4 杯".equals(content(id)));
        host.tap(id, R.id.bubble_bg);
        host.runUntil(() -> "已喝 5 杯".equals(content(id)));
        host.tap(id, R.id.sub);
        host.runUntil(() -> "已喝 4 杯".equals(content(id)));
        host.tap(id, R.id.avatar);
        host.runUntil(() -> "已喝 0 杯".equals(content(id)));
        // The reset is checked in the stored widget as well, not only in the drawn text.
        assertEquals(0, AppWidget.findByAppWidgetId(id, true).getWidgetFeature().getCountNum());
    }

    @Test
    public void countFormatNeedsAnIntegerConversionAndButtonsCanBeHidden() throws Exception {
        int bad = host.place(WidgetType.CHIP_COUNT_TOOL, widget -> {
            widget.getWidgetFeature().setCountFormatText("%s 次 %s");
            // A button flag of 1 hides both the +1 and the -1 button.
            widget.getWidgetFeature().setCountBtnShow(1);
        });
        // Two %s conversions instead of one integer conversion make the chip show the error text
        // in place of a count.
        assertEquals("(表达式填写错误)", content(bad));
        assertEquals(View.GONE, host.view(bad).findViewById(R.id.add).getVisibility());
        assertEquals(View.GONE, host.view(bad).findViewById(R.id.sub).getVisibility());

        int plain = host.place(WidgetType.CHIP_COUNT_TOOL, widget -> widget.getWidgetFeature().setCountFormatText(""));
        // An empty format shows just the number, here 0 because no count was set.
        assertEquals("0", content(plain));
    }
}
