/*
 * Decodes a GIF and steps through its frames by hand. load decodes the file, stops the drawable's
 * own animation and posts a redraw of every GIF widget. When the GIF has more than one frame, it
 * also schedules run. Each run moves to the next frame, redraws and schedules itself again, for as
 * long as this loader is still the cached one for its path and some widget still uses that path.
 * All steps run on the main-thread handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.example.raccoon.dialogwidget.app.service.widget.CommonService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * The decoded GIF of a GIF widget. CommonService.gifCache keeps loaders by path, and
 * GIFImageView draws the current frame of gif. A widget draws no drawable, so the loader is the
 * animation's driver: once loaded it redraws the GIF widgets, then after each frame's time it
 * moves gif to the next frame and redraws them again.
 */
public class GifLoader implements Runnable {
    /** The shortest time a frame is shown: each frame is a redraw of the widgets. */
    public static final int MIN_FRAME_MILLIS = 100;
    /** Cache key of a widget whose style has no GIF yet (GIFImageView reads the same key). */
    public static final String PREVIEW_KEY = "gif_preview";

    public final Context context;
    /** The GIF file, or PREVIEW_KEY when none was given; the key in CommonService.gifCache. */
    public String path;
    /** The decoded animation, null until load succeeds. */
    public GifDrawable gif;
    /**
     * The main looper means the redraw requests and frame steps run on the main thread, one at a
     * time.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public GifLoader(Context context) {
        this.context = context;
    }

    /**
     * Decodes the GIF file at gifPath. path is set in any case; false when there is no file or it
     * cannot be decoded (then gif stays null).
     */
    public boolean load(String gifPath) {
        // path is set before any check, so even a failed load has a cache key.
        path = TextUtils.isEmpty(gifPath) ? PREVIEW_KEY : gifPath;
        // An empty path or a missing or non-regular file fails without trying to decode.
        if (TextUtils.isEmpty(gifPath) || !new File(gifPath).isFile()) {
            return false;
        }
        try {
            gif = new GifDrawable(gifPath);
            // The drawable's own animation waits for draws that never come; the driver moves it.
            gif.stop();
            // Frame 0 shows at once: the redraw is posted, as the caller caches this loader when
            // load returns; the driver steps on from frame 0 after its time.
            handler.post(() -> FrameWorkWidget.requestUpdateType(context, WidgetType.GIF_IMAGE));
            // A single-frame GIF gets only the first redraw and no driver.
            if (gif.getNumberOfFrames() > 1) handler.postDelayed(this, frameMillis());
            return true;
        } catch (IOException | RuntimeException | LinkageError e) {
            // LinkageError: the library's native decoder is not there (e.g. on a JVM host), at
            // the first load (UnsatisfiedLinkError) and at every later one (NoClassDefFoundError).
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The driver's step. It ends once the GIF's widgets no longer show this loader: the GIF was
     * loaded again, or no widget has its path any more (removed, or another kind).
     */
    @Override
    public void run() {
        // The driver stops by not rescheduling itself. That happens once the cache holds another
        // loader for this path, or once no widget id maps to the path any more.
        if (CommonService.gifCache.get(path) != this || !CommonService.gifPathByWidgetId.containsValue(path)) return;
        // Wraps to the first frame. With 5 frames, index 4 moves to (4+1)%5 = 0.
        gif.seekToFrameAndGet((gif.getCurrentFrameIndex() + 1) % gif.getNumberOfFrames());
        FrameWorkWidget.requestUpdateType(context, WidgetType.GIF_IMAGE);
        handler.postDelayed(this, frameMillis());
    }

    /** How long the current frame shows. */
    public int frameMillis() {
        // Short frames are stretched: a frame of 40 ms is shown for 100 ms, and a frame of 0 ms
        // also gets 100 ms.
        return Math.max(MIN_FRAME_MILLIS, gif.getFrameDuration(gif.getCurrentFrameIndex()));
    }
}
