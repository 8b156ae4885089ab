/*
 * Computes flags once when the class loads. Two flags are fixed at true, and IS_P_OR_LATER is true
 * on API level 28 and above.
 */
package unnamed;

import android.os.Build;

public class Flags {
    public static final boolean IS_SUPPORTED;
    public static final boolean IS_ENABLED;
    public static final boolean IS_P_OR_LATER;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        IS_SUPPORTED = true;
        IS_ENABLED = true;
        IS_P_OR_LATER = sdkInt >= 28;
    }
}
