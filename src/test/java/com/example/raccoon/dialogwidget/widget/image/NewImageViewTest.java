/*
 * Checks the newer image widget's two show modes with native graphics. Mode 1 shows one fixed
 * picture, hides the extra views, and opens the drawboard on a tap. Mode 2 draws a random picture
 * from a folder, shows the extra views, and picks again on a tap of them or on any redraw. Picture
 * files and colour sampling come from ImageViewTest's helpers.
 */
package com.example.raccoon.dialogwidget.widget.image;

import static com.example.raccoon.dialogwidget.widget.image.ImageViewTest.picture;
import static com.example.raccoon.dialogwidget.widget.image.ImageViewTest.shownColor;
import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.WidgetType;

/** The image widget: one fixed picture, or a random picture from a folder, re-rolled by its button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewImageViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
    }

    @Test
    public void fixedPictureModeShowsThePictureAndATapOpensTheApp() throws Exception {
        // The name ends in .jpg, but picture writes PNG data, so the widget has to decode it by
        // content.
        String blue = picture(folder.getRoot(), "blue.jpg", Color.BLUE);
        int id = host.place(WidgetType.NEW_IMAGE, widget -> {
            widget.getWidgetFeature().setImgShowMode(1);
            widget.getWidgetStyle().setImgPath(blue);
            widget.getWidgetFeature().setAppPkgName("com.example.gallery");
        });
        assertEquals(Color.BLUE, shownColor(host, id));
        // The extra views are hidden in fixed mode, and the second test shows them visible in
        // folder mode.
        assertEquals(View.GONE, host.view(id).findViewById(R.id.nwc_other_views).getVisibility());

        host.tap(id, R.id.wc_action_btn);
        assertEquals(DrawboardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void folderModeShowsARandomPictureOfTheFolderAndItsButtonRerolls() throws Exception {
        File dir = folder.newFolder("pictures");
        picture(dir, "red.png", Color.RED);
        // The folder holds an upper-case .JPEG name and a .txt file, both with PNG content. The
        // final set being exactly red and green shows the .txt file is never chosen and the
        // upper-case extension is accepted.
        picture(dir, "green.JPEG", Color.GREEN);
        picture(dir, "notes.txt", Color.BLACK);
        int id = host.place(WidgetType.NEW_IMAGE, widget -> {
            widget.getWidgetFeature().setImgShowMode(2);
            widget.getWidgetStyle().setImgDirPath(dir.getAbsolutePath());
        });
        assertEquals(View.VISIBLE, host.view(id).findViewById(R.id.nwc_other_views).getVisibility());

        Set<Integer> shown = new HashSet<>();
        shown.add(shownColor(host, id));
        host.tap(id, R.id.nwc_other_views);
        // The toast confirms the tap on the extra views went to the reroll rather than to an app
        // launch.
        assertEquals("随机换一张图片", ShadowToast.getTextOfLatestToast());
        shown.add(shownColor(host, id));
        // the rule: each redraw picks one of the folder's two pictures, so both turn up
        for (int i = 0; i < 30 && shown.size() < 2; i++) {
            FrameWorkWidget.requestUpdateView(app, AppWidget.findByAppWidgetId(id, true));
            host.runUntil(host::settled);
            shown.add(shownColor(host, id));
        }
        assertEquals(Set.of(Color.RED, Color.GREEN), shown);
        // Neither the reroll tap nor the redraws started any activity, unlike the tap in fixed
        // mode.
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
    }
}
