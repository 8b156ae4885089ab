/*
 * Writes real multi-frame GIF files with javax.imageio and checks that the GIF widget plays them.
 * Each frame stays for its own delay and playback loops back to the first frame. This holds both
 * when the widget is loaded directly and when the GIF is picked on the design screen. The
 * CommonService maps are static and outlive a test, so setUp clears them before making a host.
 * Native graphics mode is required because the assertions read real pixel colours out of the drawn
 * bitmap.
 */
package com.example.raccoon.dialogwidget.widget.gif;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DesignScreen;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.service.widget.CommonService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Collections;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.WidgetType;

/** The GIF widget: loaded when given its kind, it shows the GIF's frames one after another, each for its time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GIFImageViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A path left in gifCache by another test would let pick's wait finish before this test's
        // GIF was decoded.
        CommonService.gifCache.clear();
        CommonService.gifPathByWidgetId.clear();
        host = freshHost(app);
    }

    /** An 8 x 8 GIF of one colour a frame: {rgb, time in 1/100 s} each. */
    private String gif(String name, int[]... frames) throws Exception {
        // newFile fails if the name already exists in the temp folder, so every GIF written within
        // one test needs a distinct name.
        File file = folder.newFile(name);
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
            writer.setOutput(out);
            // Null stream metadata starts a multi-frame sequence. Each frame is then appended with
            // writeToSequence, and endWriteSequence closes the file.
            writer.prepareWriteSequence(null);
            for (int[] frame : frames) {
                BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
                // Every pixel gets the frame's colour, so whichever pixel the widget's scaling
                // lands on, the centre sample is that colour.
                for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) image.setRGB(x, y, frame[0]);
                IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
                // The delay lives on the GraphicControlExtension node of the image metadata tree,
                // in hundredths of a second, so {0xFF0000, 20} keeps red up for 200 ms.
                IIOMetadataNode tree = (IIOMetadataNode) meta.getAsTree("javax_imageio_gif_image_1.0");
                ((IIOMetadataNode) tree.getElementsByTagName("GraphicControlExtension").item(0)).setAttribute("delayTime", String.valueOf(frame[1]));
                // The edited tree is written back into the metadata; the new delay reaches the
                // frame only through this call.
                meta.setFromTree("javax_imageio_gif_image_1.0", tree);
                writer.writeToSequence(new IIOImage(image, null, meta), null);
            }
            writer.endWriteSequence();
        }
        return file.getAbsolutePath();
    }

    /** A red frame for 0.2 s, then a blue one for 0.3 s. */
    private String redThenBlue() throws Exception {
        // One cycle lasts 500 ms: red from 0 to 200 ms, blue from 200 to 500 ms, then red again.
        return gif("anim.gif", new int[]{0xFF0000, 20}, new int[]{0x0000FF, 30});
    }

    private static int shownColor(WidgetTestHost host, int id) {
        // The widget's image must be a BitmapDrawable for this cast. The centre pixel is the
        // sampled one.
        Bitmap shown = ((BitmapDrawable) ((ImageView) host.view(id).findViewById(R.id.img_widget_image)).getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private void waitFor(int millis) throws Exception {
        // idleFor moves the main looper's clock forward so frame changes scheduled within that
        // time run. Waiting for the host then lets the resulting redraw land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        host.runUntil(host::settled);
    }

    @Test
    public void showsTheFramesOneAfterAnotherEachForItsTime() throws Exception {
        String gif = redThenBlue();
        int id = host.place(WidgetType.GIF_IMAGE, widget -> widget.getWidgetStyle().setGifPath(gif));
        // what the kind chooser does once the kind is set: the GIF is loaded and frame 0 drawn
        AppWidget widget = AppWidget.findByAppWidgetId(id, true);
        FrameWorkWidget.createWidget(app, widget).onDataChanged(WidgetType.NULL);
        host.runUntil(host::settled);
        // A zero wait runs only work that is already due, which draws frame 0 without moving the
        // animation forward.
        waitFor(0);
        assertEquals(Color.RED, shownColor(host, id));

        // At 150 ms red is still shown because 150 < 200. At 200 ms blue is shown. At 500 ms (150
        // + 50 + 300) red is back, which shows that playback wraps around.
        waitFor(150);
        assertEquals(Color.RED, shownColor(host, id));
        waitFor(50);
        assertEquals(Color.BLUE, shownColor(host, id));
        waitFor(300);
        assertEquals(Color.RED, shownColor(host, id));
    }

    /** The GIF item's button, then the picker hands the GIF to its result callback; the loader is ready once it is cached. */
    private static void pick(DesignScreen screen, String gif) throws Exception {
        // The button opens the picker, and the result is then delivered by calling the static
        // result listener directly, as the picker would.
        screen.item("选取动图").findViewById(R.id.item_button).performClick();
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(gif);
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        // The wait ends only when the picked path is a key in gifCache, so the redraw that follows
        // has decoded frames to draw.
        screen.host.runUntil(() -> CommonService.gifCache.containsKey(gif));
    }

    @Test
    public void aGifPickedOnTheDesignScreenIsPlayed() throws Exception {
        // The storage permission is granted up front so the pick flow goes on to start
        // PictureSelectorActivity, which the next assertion checks.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DesignScreen screen = new DesignScreen(app);
        try {
            int id = screen.place(WidgetType.GIF_IMAGE, widget -> { });
            screen.open(id, R.id.wc_action_btn);
            String gif = redThenBlue();
            pick(screen, gif);
            assertEquals(PictureSelectorActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // The picker's shared config asks for GIFs only.
            assertEquals(PictureMimeType.ofGIF(), PictureSelectionConfig.getInstance().specifiedFormat);
            // The picked real path is stored in the widget's style, where the loader looks for it.
            assertEquals(gif, AppWidget.findByAppWidgetId(id, true).getWidgetStyle().getGifPath());
            // frame 0 shows at once, the next one after its 0.2 s
            screen.redrawn(id);
            assertEquals(Color.RED, shownColor(screen.host, id));
            // 200 ms equals frame 0's delay of 20 hundredths, so after it the blue frame is shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            screen.host.runUntil(screen.host::settled);
            assertEquals(Color.BLUE, shownColor(screen.host, id));

            // a GIF of one frame is drawn too
            pick(screen, gif("still.gif", new int[]{0x00FF00, 0}));
            screen.redrawn(id);
            assertEquals(Color.GREEN, shownColor(screen.host, id));
        } finally {
            // Closing in finally shuts the design screen even when an assertion above fails.
            screen.close();
        }
    }
}
