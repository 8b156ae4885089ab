/*
 * Places timer chips on a test host and reads the drawn sentence. One chip has direction 2, a
 * target eight days away and a linked app. The other has a format the day count cannot fill. A tap
 * on the chip redraws it and shows a toast; a tap on the avatar starts DrawboardActivity with the
 * package.
 */
package com.example.raccoon.dialogwidget.widget.chiptime;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.DateUtils2;
import unnamed.WidgetType;

/** The timer chip on the home screen: the sentence in the chip of its direction, its taps. */
@RunWith(RobolectricTestRunner.class)
public class ChipTimeViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
    }

    @Test
    public void rightChipShowsTheDaysRefreshesOnTapAndTheAvatarOpensTheApp() throws Exception {
        int id = host.place(WidgetType.CHIP_TIME, widget -> {
            // Direction 2 puts the avatar after the text, which the getLeft comparison below
            // checks.
            widget.getWidgetStyle().setDirection(2);
            widget.getWidgetFeature().setTimeFormatText("还有%d天过生日");
            // A target exactly eight days ahead of now is drawn as 8 in the %d slot.
            widget.getWidgetFeature().setTimeTargetDate(System.currentTimeMillis() + 8 * DateUtils2.DAY_MILLIS);
            widget.getWidgetFeature().setAppPkgName("com.example.other");
        });
        View shown = host.view(id);
        TextView content = shown.findViewById(R.id.content);
        assertEquals("还有8天过生日", content.getText().toString());
        assertTrue(shown.findViewById(R.id.avatar).getLeft() > content.getLeft());

        // Blanking the text first shows that the tap on bubble_layout redraws it, rather than the
        // old text simply staying.
        content.setText("");
        host.tap(id, R.id.bubble_layout);
        assertEquals("还有8天过生日", content.getText().toString());
        assertEquals("计时数据已刷新", ShadowToast.getTextOfLatestToast());

        host.tap(id, R.id.avatar);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawboardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.other", started.getStringExtra("pkg"));
    }

    @Test
    public void aSentenceThatDoesNotTakeTheDayCountShowsTheHint() throws Exception {
        // Here %s comes before %d, so the single day count cannot fill both conversions and the
        // chip shows the hint instead.
        int id = host.place(WidgetType.CHIP_TIME, widget -> widget.getWidgetFeature().setTimeFormatText("%s天%d"));
        assertEquals("(表达式有误,请重新填写)", ((TextView) host.view(id).findViewById(R.id.content)).getText().toString());
    }
}
