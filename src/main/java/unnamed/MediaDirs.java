/*
 * Static helpers with no state: debug logging under one fixed tag, and sizing and searching of
 * sorted int arrays.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;

/**
 * Debug log of the widget views, and the array helpers of SparseObjectArray.
 */
public final class MediaDirs {
    public static final String TAG = "DialogWidget";

    private MediaDirs() {
    }

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null", so Log.d is never handed null.
        Log.d(TAG, String.valueOf(message));
    }

    /** Logs the package a usage widget opens (nothing reads a stored one, so none is kept). */
    public static void saveRecentPackage(String pkg) {
        log("open " + pkg);
    }

    /** A capacity of at least need ints, rounded up to a power of two so that growing copies seldom. */
    public static int idealIntArraySize(int need) {
        // For need 5, highestOneBit(5) is 4; that is below 5, so 8 is returned. A need of 8 gives
        // 8. A need of 0 or less gives 1.
        int size = Integer.highestOneBit(Math.max(need, 1));
        return size < need ? size << 1 : size;
    }

    /** Index of value among the first size (sorted) ints of array, or ~(its insertion point) when absent. */
    public static int binarySearch(int[] array, int size, int value) {
        // Searches only [0, size), which must be sorted ascending. For array {2, 5, 9} and value 6
        // the insertion point is 2, so -3 is returned. With duplicates, any matching index may
        // come back.
        return Arrays.binarySearch(array, 0, size, value);
    }
}
