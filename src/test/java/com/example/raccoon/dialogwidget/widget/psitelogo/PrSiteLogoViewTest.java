/*
 * Places the two-label logo widget on a fresh test host and reads both labels back from its
 * rendered view. It checks that stored label texts show, and that fixed defaults show when nothing
 * is set. It also checks that a double tap on the logo row starts WidgetDesignActivity, seen as
 * the next activity the application started.
 */
package com.example.raccoon.dialogwidget.widget.psitelogo;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WidgetType;

/** The two-label logo: the labels (the app name's halves when unset), a double tap opens its design. */
@RunWith(RobolectricTestRunner.class)
public class PrSiteLogoViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
    }

    /**
     * Finds the label inside the widget's rendered view by its id; the cast assumes both ids name
     * TextViews.
     */
    private String text(int id, int viewId) {
        return ((TextView) host.view(id).findViewById(viewId)).getText().toString();
    }

    @Test
    public void drawsBothLabelsOrTheirDefaultsAndOpensTheDesignOnADoubleTap() throws Exception {
        int id = host.place(WidgetType.PR_SITE_LOGO, widget -> {
            widget.getWidgetFeature().setpSiteLeftText("Dialog");
            widget.getWidgetFeature().setpSiteRightText("Widget");
        });
        assertEquals("Dialog", text(id, R.id.pc_tv_app_etag));
        assertEquals("Widget", text(id, R.id.pc_tv_qq));

        // a single tap does nothing; a double tap opens the design screen
        host.doubleTap(id, R.id.pc_ll);
        assertEquals(WidgetDesignActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The empty setup lambda leaves both labels unset, so the two default texts must show
        // instead.
        int unset = host.place(WidgetType.PR_SITE_LOGO, widget -> { });
        assertEquals("会话", text(unset, R.id.pc_tv_app_etag));
        assertEquals("微件", text(unset, R.id.pc_tv_qq));
    }
}
