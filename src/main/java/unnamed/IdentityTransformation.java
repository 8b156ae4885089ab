package unnamed;

import android.content.Context;

import java.security.MessageDigest;

/**
 * Transformation that returns the resource unchanged.
 */
public final class IdentityTransformation<T> implements ResourceTransformation<T> {
   public static final unnamed.ResourceTransformation<?> INSTANCE = new unnamed.IdentityTransformation<>();

   @Override
   public unnamed.Resource2<T> transform(Context context, unnamed.Resource2<T> resource, int outWidth, int outHeight) {
      // Returns the same resource at any requested size.
      return resource;
   }

   /**
    * Adds no bytes to the digest.
    */
   @Override
   public void updateDigest(MessageDigest digest) {
   }
}
