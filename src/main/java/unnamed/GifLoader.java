package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * The decoded GIF of a GIF widget. CommonService.gifCache keeps loaders by path, and
 * GIFImageView draws the current frame of gif.
 */
public class GifLoader {
    /** Cache key of a widget whose style has no GIF yet (GIFImageView reads the same key). */
    public static final String PREVIEW_KEY = "gif_preview";

    public final Context context;
    /** The GIF file, or PREVIEW_KEY when none was given; the key in CommonService.gifCache. */
    public String path;
    /** The decoded animation, null until load succeeds. */
    public GifDrawable gif;

    public GifLoader(Context context) {
        this.context = context;
    }

    /**
     * Decodes the GIF file at gifPath. path is set in any case; false when there is no file or it
     * cannot be decoded (then gif stays null).
     */
    public boolean load(String gifPath) {
        path = TextUtils.isEmpty(gifPath) ? PREVIEW_KEY : gifPath;
        if (TextUtils.isEmpty(gifPath) || !new File(gifPath).isFile()) {
            return false;
        }
        try {
            gif = new GifDrawable(gifPath);
            return true;
        } catch (IOException | RuntimeException | UnsatisfiedLinkError e) {
            // UnsatisfiedLinkError: the library's native decoder is not there (e.g. on a JVM host).
            e.printStackTrace();
            return false;
        }
    }
}
