/*
 * A callback with the same parameters as Activity.onActivityResult, so DesignTab can pass its
 * arguments through unchanged.
 */
package unnamed;

import android.content.Intent;

/**
 * Receives the result of an activity that a design item started; DesignTab forwards its own
 * onActivityResult to the item that launched the request (DesignTab.activeItem).
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
