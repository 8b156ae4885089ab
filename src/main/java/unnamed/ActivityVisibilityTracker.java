/*
 * Turns activity lifecycle callbacks into app-wide foreground and background events for registered
 * listeners. Two counters track started and resumed activities. The first start fires
 * onForeground. When the started count is zero, onBackground fires, either from onActivityStopped
 * or from a check posted 700 ms after the last pause. Two flags gate dispatch: a foreground event
 * clears canDispatchForeground, and a background event sets it again.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ActivityVisibilityTracker implements Application.ActivityLifecycleCallbacks {
    public int startedCount = 0;
    public int resumedCount = 0;

    public boolean canDispatchBackground = true;
    public boolean canDispatchForeground = true;


    /**
     * A copy-on-write set, so a listener can be added or removed while a dispatch loop iterates.
     * Adding the same listener twice keeps one entry.
     */
    public final Set<VisibilityListener> listeners = new CopyOnWriteArraySet<>();

    public interface VisibilityListener {
        void onForeground();
        void onBackground();
    }

    public Handler handler;
    /**
     * Posted when the resumed count drops to zero. If nothing resumed in the meantime, it
     * re-enables background dispatch, then dispatches only if no activity is started.
     */
    public Runnable backgroundCheck = new Runnable() {
        @Override
        public void run() {
            if (resumedCount == 0) {
                canDispatchBackground = true;
            }
            notifyBackgroundIfIdle();
        }
    };

    public ActivityVisibilityTracker(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Only the step from zero to one started activity counts as entering the foreground; later
        // starts just raise the count.
        if (startedCount == 1) {
            if (canDispatchForeground) {
                for (VisibilityListener l : listeners) {
                    l.onForeground();
                }
                canDispatchForeground = false;
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
        // On the first resume, either use up the background permission or, if it was already used,
        // cancel a background check still waiting in the handler.
        if (resumedCount == 1) {
            if (canDispatchBackground) {
                canDispatchBackground = false;
            } else {
                handler.removeCallbacks(backgroundCheck);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (startedCount == 0) {
            canDispatchForeground = false;
        }
        if (resumedCount == 0) {
            canDispatchBackground = false;
        }
        resumedCount--;
        // Clamped so an unmatched pause can't make the count negative; onActivityStopped clamps
        // startedCount the same way.
        resumedCount = Math.max(resumedCount, 0);
        if (resumedCount == 0) {
            // The 700 ms delay lets a following resume cancel this check before it runs.
            handler.postDelayed(backgroundCheck, 700L);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        startedCount = Math.max(startedCount, 0);
        notifyBackgroundIfIdle();
    }

    /**
     * Leaves canDispatchBackground as it is; only the callbacks above clear it.
     */
    public final void notifyBackgroundIfIdle() {
        if (startedCount == 0) {
            if (canDispatchBackground) {
                for (VisibilityListener l : listeners) {
                    l.onBackground();
                }
                canDispatchForeground = true;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
