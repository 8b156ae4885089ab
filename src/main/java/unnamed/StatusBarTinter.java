/*
 * Singleton that sets whether an activity's status bar draws dark or light icons, using
 * WindowInsetsControllerCompat on that activity's window.
 */
package unnamed;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Dark or light status-bar icons of a screen (AppBaseActivity picks them per screen).
 */
public final class StatusBarTinter {

    /** The one instance. */
    public static final class Holder {
        /**
         * The instance is created when Holder is first used, and the private constructors keep it
         * the only instance.
         */
        public static final StatusBarTinter INSTANCE = new StatusBarTinter();

        private Holder() {
        }
    }

    private StatusBarTinter() {
    }

    /**
     * light = true draws dark icons, for a light status bar background; false draws light icons.
     */
    public void setLightMode(Activity activity, boolean light) {
        Window window = activity.getWindow();
        // The setting applies only to the window passed in, so each screen sets its own.
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }
}
