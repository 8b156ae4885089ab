/*
 * Applies a Bitmap transformation to a Drawable. The drawable is drawn into a bitmap through
 * Glide's bitmap pool, transformed, and wrapped back as a drawable resource. Equality, hash code
 * and cache digest come only from the wrapped bitmap transformation, so two instances that differ
 * only in required count as the same transformation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

/**
 * A resource transformation for manipulating {@link Drawable}s that transforms an underlying {@link
 * android.graphics.Bitmap} and then wraps it before returning it.
 */
public class DrawableTransformation implements ResourceTransformation<Drawable> {
    public final ResourceTransformation<Bitmap> bitmapTransformation;
    /**
     * When true, a drawable that cannot be turned into a bitmap raises an error instead of being
     * passed through.
     */
    public final boolean required;

    public DrawableTransformation(ResourceTransformation<Bitmap> bitmapTransformation,
                                  boolean required) {
        this.bitmapTransformation = bitmapTransformation;
        this.required = required;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DrawableTransformation) {
            DrawableTransformation other = (DrawableTransformation) o;
            return bitmapTransformation.equals(other.bitmapTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return bitmapTransformation.hashCode();
    }

    @Override
    public Resource2<Drawable> transform(Context context, Resource2<Drawable> resource, int outWidth, int outHeight) {
        BitmapPool bitmapPool =  com.bumptech.glide.Glide.get(context).bitmapPool;

        Drawable drawable = resource.get();
        Resource2<Bitmap> bitmapResource =
                BitmapResources.obtain(bitmapPool, drawable, outWidth, outHeight);
        if (bitmapResource == null) {
            // Only a failed conversion reaches here; with required false the original drawable
            // resource is returned untouched.
            if (required) {
                throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
            } else {
                return resource;
            }
        }

        Resource2<Bitmap> transformed =
                bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);
        // An unchanged result is the temporary bitmap made just for this call, so it is recycled
        // and the caller gets back the original drawable.
        if (!transformed.equals(bitmapResource)) {
            return (Resource2) DrawableResources.wrap(
                    context.getResources(), transformed);
        } else {
            transformed.recycle();
            return resource;
        }
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        bitmapTransformation.updateDigest(messageDigest);
    }
}
