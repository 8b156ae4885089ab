package com.example.raccoon.dialogwidget.widget.chipexpress;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WidgetType;

/** The parcel chip: shows its text, and a tap opens the tracking page of its number. */
@RunWith(RobolectricTestRunner.class)
public class ChipExpressViewTest {

    @Test
    public void tapOpensTheTrackingPageOfTheChipsNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WidgetTestHost host = freshHost(app);
        int id = host.place(WidgetType.CHIP_EXPRESS, widget -> {
            widget.getWidgetFeature().setChatContent("耳机到哪了");
            widget.getWidgetFeature().setExpressNum("YT9876543210");
        });
        assertEquals("耳机到哪了", ((TextView) host.view(id).findViewById(R.id.content)).getText().toString());

        host.tap(id, R.id.bubble_bg);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawboardActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.kuaidi100.com/app/query/?nu=YT9876543210&coname=xxx", page.getStringExtra("url"));
    }
}
