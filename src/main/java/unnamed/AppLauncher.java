/*
 * Wraps a scheme link in an ACTION_VIEW intent and starts whichever activity resolves it. It
 * reports failure through the return value instead of throwing when nothing can open the link.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens another app's page by a link (a scheme URI that the app handles), for the quick-start
 * entries of DrawboardActivity. ChineseNumerals.appendAndDispatch completes a link from prefix and
 * an entry's own part before handing it here.
 */
public class AppLauncher {

    /**
     * The start that the links completed by appendAndDispatch share. It is a hidden text whose
     * string-table id does not appear in this code, so it starts empty: those entries open their
     * own part alone.
     */
    public Object prefix = "";

    /**
     * Intent flags added to FLAG_ACTIVITY_NEW_TASK on every launch (DrawboardActivity passes 4,
     * FLAG_FROM_BACKGROUND: the launch comes from a widget tap, not from a screen of this app).
     */
    public final int flags;

    public AppLauncher(int flags) {
        this.flags = flags;
    }

    /**
     * Starts the activity that handles the link in a new task. False when the link is empty or no
     * installed app handles it.
     */
    public boolean open(Context context, String url) {
        // Links that StringTable.isEmpty rejects end here as false, before any intent is built.
        if (StringTable.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is always set because a context that is not an activity, such as a widget's,
        // cannot start an activity in its own task. The extra flags are ORed in and never replace
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
