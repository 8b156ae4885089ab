/*
 * Transforms a Glide Resource of type T for a target width and height, and as a DigestWritable
 * also contributes to a digest.
 */
package unnamed;

import android.content.Context;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceTransformation<T> extends DigestWritable {
  Resource<T> transform(Context context, Resource<T> resource, int width, int height);
}
