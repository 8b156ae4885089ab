package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colour checks and the picture folders set at start-up.
 */
public final class ColorUtils {
    public static String picturesDir;
    public static String firstPictureDir;
    public static String secondPictureDir;
    public static String thirdPictureDir;
    public static String fourthPictureDir;
    public static String fifthPictureDir;

    private ColorUtils() {
    }

    /** True for a colour that Color.parseColor reads, such as "#RRGGBB" or "#AARRGGBB". */
    public static boolean isValidColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        try {
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
