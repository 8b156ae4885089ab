/*
 * Callback for a view's layout change with its new bounds.
 */
package unnamed;

import android.view.View;

public interface ViewLayoutListener {

	void onLayoutChange(View v, int left, int top, int right, int bottom);
}
