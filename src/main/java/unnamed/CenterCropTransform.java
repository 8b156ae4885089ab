/*
 * Scales a bitmap evenly until it covers the whole output size, centres it, and cuts away whatever
 * overflows. When the source already has the output size, it is returned unchanged. Equality, hash
 * code and cache key are fixed for the class, so every instance counts as the same transformation
 * when caching.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.security.MessageDigest;

/** A {@link BitmapTransformation} which scales an image such that it is centered in the target.
    The image is then cropped to the target size.
     */
public class CenterCropTransform extends BitmapTransformation {
    /**
     * These fixed bytes are fed to the disk cache key and are the same for every instance, which
     * agrees with equals.
     */
    public static final byte[] ID_BYTES =
            "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Key.CHARSET);

    @Override
    public boolean equals(Object object) {
        return object instanceof CenterCropTransform;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public int hashCode() {
        // The hash is constant because equals makes all instances equal, and equal objects need
        // equal hash codes.
        return -599754482;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        final Paint paint = TransformationUtils.Ͱ;

        final Bitmap compositeBitmap;
        // When the sizes already match, the source itself is returned and no new bitmap is drawn.
        if (source.getWidth() == outWidth && source.getHeight() == outHeight) {
            compositeBitmap = source;
        } else {
            final Matrix matrix = new Matrix();
            final float xPos;
            final float yPos;
            final float scale;

            // Scale so the target is filled, then center the overflowing side.
            if (source.getWidth() * outHeight > outWidth * source.getHeight()) {
                // The source is wider than the target ratio, so it is fitted by height. For
                // example, 400x200 into 100x100 gives 40000 > 20000, scale 0.5 and a scaled width
                // of 200, so xPos = (100 - 200) * 0.5 = -50 and 50 pixels are cut from each side.
                scale = (float) outHeight / (float) source.getHeight();
                xPos = (outWidth - source.getWidth() * scale) * 0.5f;
                yPos = 0.0f;
            } else {
                scale = (float) outWidth / (float) source.getWidth();
                xPos = 0.0f;
                yPos = (outHeight - source.getHeight() * scale) * 0.5f;
            }

            matrix.setScale(scale, scale);
            matrix.postTranslate((int) (xPos + 0.5f), (int) (yPos + 0.5f));

            compositeBitmap =
                    pool.ͳ(outWidth, outHeight, TransformationUtils.Ͷ(source));
            // The new bitmap takes its alpha flag from the source.
            compositeBitmap.setHasAlpha(source.hasAlpha());

            TransformationUtils.applyMatrix(source, compositeBitmap, matrix);
        }

        return compositeBitmap;
    }
}
