/*
 * Callback given a view and its window insets, returning insets to use.
 */
package unnamed;

import android.view.View;
import androidx.core.view.WindowInsetsCompat;

public interface InsetsListener {
    WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets);
}
