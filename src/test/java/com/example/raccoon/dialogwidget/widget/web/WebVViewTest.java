/*
 * Places a WEB widget that points at a temporary HTML file, sets its size through the widget
 * options, taps apply and runs WebDataSource by hand. The test then calls the WebView client's
 * page-finished callback and checks that the snapshot bitmap has the size given. A second tap must
 * reuse the WebView held in WebDataSource.webViews and produce a new bitmap. webViews is a static
 * map, so setUp empties it before each test.
 */
package com.example.raccoon.dialogwidget.widget.web;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.widget.web.service.WebDataSource;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.WidgetType;

/**
 * The web snapshot widget: its service loads the page in an off-screen WebView at the widget's
 * size and, when the page has finished, draws it into the widget's picture. Robolectric's WebView
 * loads and draws nothing, so the test says when the page finished, as the WebView would, and the
 * snapshot is the blank the WebView drew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLaidOutWebView.class)
public class WebVViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // webViews is static and outlives a test, so it is emptied before the host is rebuilt.
        WebDataSource.webViews.clear();
        host = freshHost(app);
    }

    /** Runs the data service that the last tap started (App's start-up task may start others). */
    private void runDataService() throws Exception {
        // The loop keeps the last WebDataSource intent, so an earlier one from start-up is passed
        // over; intents for other services are ignored.
        Intent started = null;
        for (Intent intent : host.otherServices) {
            if (WebDataSource.class.getName().equals(intent.getComponent().getClassName())) {
                started = intent;
            }
        }
        assertNotNull(started);
        // Clearing means the next call can find only intents from the next tap.
        host.otherServices.clear();
        // create() then startCommand delivers the found intent with flags 0 and start id 1, as the
        // system would start the service.
        Robolectric.buildService(WebDataSource.class, started).create().startCommand(0, 1);
        host.runUntil(host::settled);
    }

    private Bitmap snapshot(int id) {
        return ((BitmapDrawable) ((ImageView) host.view(id).findViewById(R.id.webview)).getDrawable()).getBitmap();
    }

    @Test
    public void applyLoadsThePageAndTheWidgetShowsItsSnapshot() throws Exception {
        File page = folder.newFile("page.html");
        Files.writeString(page.toPath(), "<html><body><h1>今日</h1></body></html>");
        String url = page.toURI().toString();
        int id = host.place(WidgetType.WEB, widget -> widget.getWidgetFeature().setWebViewUrl(url));
        Bundle size = new Bundle();
        // The asserts below expect a 200 by 100 snapshot from these two values, width from
        // MIN_WIDTH and height from MAX_HEIGHT.
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 200);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 100);
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, size);
        // Before any page has finished, the failure view is visible; it must turn GONE once a
        // snapshot exists.
        assertEquals(View.VISIBLE, host.view(id).findViewById(R.id.web_view_fail).getVisibility());

        host.tap(id, R.id.go_to_apply);
        runDataService();
        WebView web = WebDataSource.webViews.get(id);
        // The service must have loaded exactly the configured file URL.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Calls the client the service registered on its WebView, which is what draws the
        // snapshot.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        host.runUntil(host::settled);
        assertEquals(View.GONE, host.view(id).findViewById(R.id.web_view_fail).getVisibility());
        assertEquals(200, snapshot(id).getWidth());
        assertEquals(100, snapshot(id).getHeight());

        // a tap on the snapshot takes a new one from the same page, without loading it again
        Bitmap first = snapshot(id);
        host.tap(id, R.id.widget_root_view);
        runDataService();
        assertSame(web, WebDataSource.webViews.get(id));
        assertEquals(200, snapshot(id).getWidth());
        // A different Bitmap object, so a fresh snapshot replaced the first rather than the old
        // one being kept.
        assertNotSame(first, snapshot(id));
    }
}
