/*
 * Glide disk cache factory that uses image_manager_disk_cache under the app cache directory, or
 * null when there is none, capped at 250 MiB.
 */
package unnamed;

import android.content.Context;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import java.io.File;

public final class ImageDiskCache extends DiskLruCacheFactory {
    public ImageDiskCache(Context context) {
        super(() -> context.getCacheDir() == null ? null : new File(context.getCacheDir(), "image_manager_disk_cache"), 250L * 1024L * 1024L);
    }
}
