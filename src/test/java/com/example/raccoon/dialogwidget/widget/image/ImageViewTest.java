/*
 * Checks the older image widget. The picture path in its style is decoded and shown at the
 * picture's own 40 x 20 size. A tap on the action button starts the drawboard activity with the
 * chosen app's package. The picture and shownColor helpers are package-level statics so that
 * NewImageViewTest can reuse them.
 */
package com.example.raccoon.dialogwidget.widget.image;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WidgetType;

/** The (deprecated) image widget: the chosen picture, and a tap that opens the chosen app. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
    }

    /** A one-colour PNG picture. */
    static String picture(File dir, String name, int color) throws Exception {
        // The width and height differ, so a swapped dimension shows up in the size checks.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The data is always PNG, whatever extension the name has. PNG is lossless, so decoded
            // pixels keep the exact colour, and the quality argument of 100 has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The colour in the middle of the picture the widget shows (native graphics). */
    static int shownColor(WidgetTestHost host, int id) {
        android.widget.ImageView image = host.view(id).findViewById(R.id.img_widget_image);
        // Sampling the centre pixel needs native graphics, which callers such as NewImageViewTest
        // switch on; the test here only compares sizes.
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void showsThePictureAndItsButtonOpensTheApp() throws Exception {
        String red = picture(folder.getRoot(), "red.png", Color.RED);
        int id = host.place(WidgetType.IMAGE, widget -> {
            widget.getWidgetStyle().setImgPath(red);
            widget.getWidgetFeature().setAppPkgName("com.example.reader");
        });
        // Robolectric's own decoder (the native one needs java.io opened to it): the picture's size, no pixels
        Bitmap shown = ((BitmapDrawable) ((android.widget.ImageView) host.view(id).findViewById(R.id.img_widget_image)).getDrawable()).getBitmap();
        // With no native graphics only the bitmap's size is carried over, so width and height are
        // the things that can be checked.
        assertEquals(40, shown.getWidth());
        assertEquals(20, shown.getHeight());

        host.tap(id, R.id.wc_action_btn);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawboardActivity.class.getName(), started.getComponent().getClassName());
        // The package chosen in the feature travels to the drawboard activity in the "pkg" extra.
        assertEquals("com.example.reader", started.getStringExtra("pkg"));
    }
}
