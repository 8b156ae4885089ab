package unnamed;

import android.content.Context;

public interface ResourceTransformation<T> extends DigestWritable {
  /**
   * Returns a resource transformed for the given width and height.
   */
  Resource2<T> transform(Context context, Resource2<T> resource, int width, int height);
}
