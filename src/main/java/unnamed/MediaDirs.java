package unnamed;

import android.util.Log;

/**
 * Debug log of the widget views.
 */
public final class MediaDirs {
    public static final String TAG = "DialogWidget";

    private MediaDirs() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** Logs the package a usage widget opens (nothing reads a stored one, so none is kept). */
    public static void saveRecentPackage(String pkg) {
        log("open " + pkg);
    }
}
