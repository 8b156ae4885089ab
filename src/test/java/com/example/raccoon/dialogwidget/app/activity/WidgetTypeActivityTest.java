/*
 * Covers the kind chooser reached from an unset widget on the test host. tapUnsetWidget checks the
 * widget's unset label, taps the widget and builds the chooser from the intent it starts.
 * searchAndOpenCategory then narrows the category grid by name, opens the one tile left and waits
 * for the first preview row. Each test presses "use" on that row. It then checks the stored type,
 * the service's manifest entries and the redrawn widget, or, for a deprecated kind, the refusal
 * and the unchanged widget.
 */
package com.example.raccoon.dialogwidget.app.activity;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.bean.WidgetManifestItem;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.service.widget.CommonService;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.WidgetType;

/** The kind chooser opened from an unset widget: categories, search by name, the previews, "use". */
@RunWith(RobolectricTestRunner.class)
public class WidgetTypeActivityTest {
    private Application app;
    /**
     * A fresh host for each test, so widgets placed in one test are not seen in another.
     */
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
    }

    /**
     * Returns null when the row is absent, so it can sit inside waitFor conditions while the list
     * is still empty.
     */
    private static String text(View row, int id) {
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the widget that shows "not set" and opens the chooser it starts. */
    private ActivityController<WidgetTypeActivity> tapUnsetWidget(int id) throws Exception {
        // An unset widget shows its own id in its label; for id 5 the label ends in "(5)".
        assertEquals("未设置(" + id + ")", text(host.view(id), R.id.tv_config_type));
        host.tap(id, R.id.layout_root);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetTypeActivity.class.getName(), started.getComponent().getClassName());
        // The controller is returned open, and callers close it with try-with-resources.
        return Robolectric.buildActivity(WidgetTypeActivity.class, started).setup();
    }

    /** Searches the name, opens the one category tile found and waits for its first preview row. */
    private View searchAndOpenCategory(WidgetTypeActivity activity, String name, String category) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.list_recycler);
        // The full grid has 15 category tiles; waiting for that count means the list has loaded
        // before the search runs.
        waitFor(() -> grid.getAdapter().getItemCount() == 15);
        SearchView search = (SearchView) activity.toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        search.setQuery(name, false);
        // Pressing the go button submits the query, so the grid filters to the matching category.
        search.findViewById(R.id.search_go_btn).performClick();
        // One tile must remain, and it must be the expected category, not just any match of the
        // name.
        waitFor(() -> grid.getAdapter().getItemCount() == 1 && category.equals(text(grid.getChildAt(0), R.id.type_nameView)));
        grid.getChildAt(0).findViewById(R.id.type_cardView).performClick();
        // Tapping the tile's card shows the preview dialog synchronously.
        assertTrue(activity.previewDialog.isShowing());
        RecyclerView previews = activity.previewRecycler;
        // The preview rows and the widget views inside them are filled in asynchronously, so this
        // waits until the first row's preview container has content.
        waitFor(() -> previews.getChildCount() > 0
                && ((ViewGroup) previews.getChildAt(0).findViewById(R.id.preview_container)).getChildCount() > 0);
        return previews.getChildAt(0);
    }

    @Test
    public void tappingAnUnsetWidgetOpensTheChooserAndUsingAKindRedrawsTheWidgetAsIt() throws Exception {
        int id = host.placeUnset();
        try (ActivityController<WidgetTypeActivity> controller = tapUnsetWidget(id)) {
            View row = searchAndOpenCategory(controller.get(), "气泡文字", "桌面文字");
            assertEquals("气泡文字", text(row, R.id.preview_title));
            row.findViewById(R.id.preview_btn).performClick();
        }
        // The stored type is read after the chooser has closed and must equal the text kind's type
        // code.
        assertEquals(WidgetType.TEXT.type, AppWidget.findByAppWidgetId(id, false).getAppWidgetType());
        // The service's manifest now lists the widget under its new kind and no longer under the
        // unset kind, so the entry is replaced, not added alongside.
        assertTrue(CommonService.manifestItems.contains(new WidgetManifestItem(WidgetType.TEXT, id)));
        assertFalse(CommonService.manifestItems.contains(new WidgetManifestItem(WidgetType.NULL, id)));
        // The host redraws the widget after the type change, so it runs until the host has settled
        // and the widget shows the text kind's content view.
        host.runUntil(() -> host.settled() && host.view(id).findViewById(R.id.text_admin_content) != null);
        assertEquals("成功设置该小部件功能为气泡文字\n可退出该界面", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeprecatedKindIsListedButRefused() throws Exception {
        int id = host.placeUnset();
        try (ActivityController<WidgetTypeActivity> controller = tapUnsetWidget(id)) {
            View row = searchAndOpenCategory(controller.get(), "图片", "桌面图片");
            assertEquals(WidgetType.IMAGE.name, text(row, R.id.preview_title));
            row.findViewById(R.id.preview_btn).performClick();
            // Idling the looper lets the refusal toast be posted before the chooser closes.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("该功能已被弃用，不再建议使用，请使用新提供的功能。", ShadowToast.getTextOfLatestToast());
        // The stored type stays 0, the value this widget had while unset, and the host still draws
        // the unset label.
        assertEquals(0, AppWidget.findByAppWidgetId(id, false).getAppWidgetType());
        host.runUntil(host::settled);
        assertEquals("未设置(" + id + ")", text(host.view(id), R.id.tv_config_type));
    }
}
