/*
 * Declares one load callback taking a context and a Glide builder; deprecated.
 */
package unnamed;

import android.content.Context;

@Deprecated
public interface ImageLoader {

    void load(Context context, com.bumptech.glide.GlideBuilder target);

}
