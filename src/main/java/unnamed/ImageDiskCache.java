package unnamed;

import android.content.Context;

public final class ImageDiskCache extends SizeBoundedCache {
    public ImageDiskCache(Context context) {
        // Cache limit of 250 MiB, that is 262,144,000 bytes.
        super(new DiskCacheDir(context, "image_manager_disk_cache"), 250L * 1024L * 1024L);
    }
}
