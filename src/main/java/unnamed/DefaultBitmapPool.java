/*
 * BitmapPool that keeps nothing: each get or getDirty call allocates a fresh bitmap, and
 * trimMemory and clearMemory have nothing to release.
 */
package unnamed;

import android.graphics.Bitmap;

public class DefaultBitmapPool implements BitmapPool {

    @Override
    public void trimMemory(int level) {

    }

    @Override
    public void clearMemory() {

    }

    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        Bitmap result = Bitmap.createBitmap(width, height, config);
        return result;
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config format) {
        Bitmap result = Bitmap.createBitmap(width, height, format);
        return result;
    }

    @Override
    public void put(Bitmap bitmap) {
        // A bitmap recycled here can no longer be drawn, so callers must drop every reference to
        // it before calling put.
        bitmap.recycle();
    }
}
