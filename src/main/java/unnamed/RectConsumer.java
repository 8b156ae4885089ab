package unnamed;

import android.graphics.Rect;

/**
 * Callback that receives a Rect.
 */
public interface RectConsumer {
    void accept(Rect rect);
}
