/*
 * Contract for handing out bitmaps of a given size and config, taking them back, and releasing
 * memory on demand.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool {

    void trimMemory(int level);

    void clearMemory();

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    Bitmap get(int width, int height, Bitmap.Config format);

    void put(Bitmap pooled);
}
