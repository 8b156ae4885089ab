/*
 * Holds the colour-code check used by the colour dialogs, plus static paths of the picture folders
 * that the rest of the app reads. The folders are null until start-up sets them.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colour checks and the picture folders set at start-up.
 */
public final class ColorUtils {
    /** The app's external Pictures folder; the five folders below are in it (set by App). */
    public static String picturesDir;
    /** Pictures chosen for the widgets (backgrounds, images). */
    public static String imageDir;
    /** Avatar pictures (the WeChat head image is named by the MD5 of its URL). */
    public static String avatarDir;
    /** RSS preview pictures, named by the MD5 of their URL. */
    public static String rssImageDir;
    /** Cached widget pictures (RSS previews, the music cover), named by the MD5 of their key. */
    public static String cacheDir;
    /** Temporary files. */
    public static String tempDir;

    private ColorUtils() {
    }

    /** True for a colour that Color.parseColor reads, such as "#RRGGBB" or "#AARRGGBB". */
    public static boolean isValidColor(String color) {
        // Null and empty input are rejected before parsing.
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        try {
            // Only the exception decides the answer: "#FF0000" passes, while "FF0000" and "#12345"
            // make parseColor throw IllegalArgumentException.
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
