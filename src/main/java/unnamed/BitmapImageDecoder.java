/*
 * ImageDecoderBase for bitmaps whose pool, created per instance, is a non-pooling
 * DefaultBitmapPool.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapImageDecoder extends ImageDecoderBase<Bitmap> {

    public final BitmapPool pool;

    {
        pool = new DefaultBitmapPool();
    }
}
