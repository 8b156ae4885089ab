/*
 * Holds only static state: a thin wrapper around Analytics.trackEvent, and a shared list that
 * tracks the live activities.
 */
package unnamed;

import android.app.Activity;

import com.microsoft.appcenter.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * App Center analytics of the screens opened from widgets (App starts Analytics when a secret is
 * set; until then trackEvent records nothing), and the stack of live screens.
 */
public final class AnalyticsHelper {
    /** Every created, not yet destroyed AppBaseActivity, oldest first (AppBaseActivity adds/removes itself). */
    public static List<Activity> activityStack = new ArrayList<>();

    /**
     * There are no instances; everything here is static.
     */
    private AnalyticsHelper() {
    }

    /** Records the opening of a screen under its class name. */
    public static void logEvent(String name) {
        // Only the event name is sent, with no properties.
        Analytics.trackEvent(name);
    }
}
