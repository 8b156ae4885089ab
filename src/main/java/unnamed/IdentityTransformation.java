/*
 * Glide transformation that passes the resource through unchanged and adds nothing to the
 * cache-key digest, so it alters neither the image nor the key.
 */
package unnamed;

import android.content.Context;

import java.security.MessageDigest;
import com.bumptech.glide.load.engine.Resource;

/**
 * Transformation that returns the resource unchanged.
 */
public final class IdentityTransformation<T> implements ResourceTransformation<T> {
   public static final unnamed.ResourceTransformation<?> INSTANCE = new unnamed.IdentityTransformation<>();

   @Override
   public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
      return resource;
   }

   @Override
   public void updateDigest(MessageDigest digest) {
   }
}
