package unnamed;

import android.view.View;

public interface InsetsListener {
    /**
     * Called with a view and its insets. Returns the insets to use.
     */
    InsetsCompat onApplyInsets(View v, InsetsCompat insets);
}
