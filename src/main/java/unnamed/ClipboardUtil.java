/*
 * Puts text on the system clipboard as a plain-text clip labeled "text", replacing the current
 * clip.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies widget text to the system clipboard.
 */
public final class ClipboardUtil {
    /**
     * No instances; only the static method is meant to be called.
     */
    private ClipboardUtil() {
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
