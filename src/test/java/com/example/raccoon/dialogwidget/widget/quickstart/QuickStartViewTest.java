/*
 * Tests the quick-start grid widget, whose cells follow a comma-separated id list in the stored
 * order, with the column count choosing which grid view is filled. A cell tap must start
 * DrawboardActivity, which finishes during setup after forwarding to the entry's target: a
 * WeChatQRService action, a VIEW intent or an install toast. WeChatQRService is also started
 * directly, with and without the needed app, to check that it either opens the page or shows a
 * toast. Each test starts from a fresh host, so placed widgets and recorded intents do not carry
 * over.
 */
package com.example.raccoon.dialogwidget.widget.quickstart;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.activity.LauncherApps;
import com.example.raccoon.dialogwidget.app.service.widget.WeChatQRService;
import com.example.raccoon.dialogwidgetx.appwidget.ShadowHomeScreenWidgets;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.DrawableEntry;
import unnamed.DrawableRegistry;
import unnamed.WidgetType;

/** The quick-start grid: the stored entries in their order; a tap goes through the trampoline to the entry's target. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHomeScreenWidgets.class)
public class QuickStartViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
    }

    /** The grid of the chosen column count, as the home screen fills it from QuickStartService. */
    private GridView showRows(int id, int gridId) throws Exception {
        return host.showRows(id, gridId, QuickStartService.class);
    }

    /** A cell tap as the home screen sends it; the trampoline it starts, opened as the system would. */
    private DrawboardActivity tapCell(GridView grid, int position) throws Exception {
        // The position is passed as both position and id; afterTap must run before the started
        // activity is read.
        grid.performItemClick(grid.getChildAt(position), position, position);
        host.afterTap();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawboardActivity.class.getName(), started.getComponent().getClassName());
        // Every cell tap must carry the int extra type set to 1; 0 is only the fallback when the
        // extra is missing, so a missing extra fails here.
        assertEquals(1, started.getIntExtra("type", 0));
        DrawboardActivity trampoline = Robolectric.buildActivity(DrawboardActivity.class, started).setup().get();
        // The trampoline must already be finishing after setup, so it never stays on screen once
        // it has forwarded the tap.
        assertTrue(trampoline.isFinishing());
        return trampoline;
    }

    private static String label(View cell) {
        return ((TextView) cell.findViewById(R.id.app_name)).getText().toString();
    }

    @Test
    public void cellsFollowTheStoredIdsAndTheQqEntriesGoThroughWeChatQrService() throws Exception {
        // QQ is installed before placing the widget so that its package and launcher activity
        // exist for the QQ entry and for the resolved intent below.
        LauncherApps.install(app, WeChatQRService.QQ_PACKAGE, "QQ", false);
        int id = host.place(WidgetType.QUICK_START, widget -> {
            // Three columns select the laz_col_3 grid, and the ids keep their stored order, not
            // registry order: cell 0 is entry 22, cell 1 is entry 21, cell 2 is entry 1.
            widget.getWidgetStyle().setQuickStartColNum(3);
            widget.getWidgetFeature().setQuickStartItems("22,21,1");
        });
        GridView grid = showRows(id, R.id.laz_col_3);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, grid.getChildCount());
        assertEquals(DrawableRegistry.registry.get(22).label, label(grid.getChildAt(0)));
        assertEquals(DrawableRegistry.registry.get(1).label, label(grid.getChildAt(2)));

        tapCell(grid, 0);
        // The tap on entry 22 starts WeChatQRService instead of an activity. Robolectric only
        // records started services, so the service is built and given the command by hand.
        Intent service = WidgetTestHost.nextStartedService(app, WeChatQRService.class);
        assertEquals("OPEN_QQ_QR_ACTION", service.getAction());
        Robolectric.buildService(WeChatQRService.class, service).create().startCommand(0, 1);
        Intent qq = shadowOf(app).getNextStartedActivity();
        assertEquals(WeChatQRService.QQ_PACKAGE, qq.getComponent().getPackageName());

        // Entry 1's link is a hidden text: the trampoline runs up to opening it.
        tapCell(grid, 2);
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getData().toString().startsWith("hidden"));
    }

    /** Each action opens its app's page, the app itself when the page is not there, or asks to install it. */
    @Test
    public void weChatQrServiceOpensTheScanPageTheAppOrAsksToInstallIt() {
        // No app for the ALI action is installed, so no activity starts and only the toast is
        // expected; idling the main looper lets the toast post.
        Robolectric.buildService(WeChatQRService.class, new Intent("OPEN_ALI_QR_ACTION")).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("请先安装支付宝", ShadowToast.getTextOfLatestToast());

        LauncherApps.install(app, WeChatQRService.QQ_PACKAGE, "QQ", false);
        // The scan intent becomes resolvable by reusing the ResolveInfo of QQ's launcher activity,
        // so the package manager reports QQ as its handler.
        Intent scan = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqapi://qrcode/scan_qrcode?version=1&src_type=app"))
                .setPackage(WeChatQRService.QQ_PACKAGE);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(scan, app.getPackageManager()
                .resolveActivity(app.getPackageManager().getLaunchIntentForPackage(WeChatQRService.QQ_PACKAGE), 0));
        Robolectric.buildService(WeChatQRService.class, new Intent("OPEN_QQ_SCAN_ACTION")).create().startCommand(0, 1);
        assertEquals("mqqapi://qrcode/scan_qrcode?version=1&src_type=app", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** An entry whose page no installed app opens: the trampoline says which app to install. */
    @Test
    public void anEntryNoAppOpensAsksToInstallItsApp() throws Exception {
        // checkActivities(true) makes Robolectric throw when a started activity has no resolving
        // app, so entry 3's target fails as it would without its app installed.
        shadowOf(app).checkActivities(true);
        int id = host.place(WidgetType.QUICK_START, widget -> widget.getWidgetFeature().setQuickStartItems("3"));
        tapCell(showRows(id, R.id.laz_col_5), 0);
        // The toast may post after the trampoline's setup, so the host runs until it settles.
        host.runUntil(host::settled);
        DrawableEntry entry = DrawableRegistry.registry.get(3);
        // The expected text is the entry's label, a fixed middle text, then its appName, all read
        // from the registry so the check follows the registry's data.
        assertEquals(entry.label + "启动失败，请安装" + entry.appName, ShadowToast.getTextOfLatestToast());
    }
}
