/*
 * Caches values in a Glide LruCache keyed by model, width and height, and pools the key objects
 * for reuse. Keys are taken from ResourceCacheKey.obtain. When the cache evicts an entry, its key
 * is handed back to a shared queue through release. The queue is guarded by synchronizing on
 * itself.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;
import com.bumptech.glide.util.LruCache;

public class ResourceCache<A, B> {
    public final LruCache<ResourceCacheKey<A>, B> cache;

    /**
     * size is the maximum total size handed to the LruCache.
     */
    public ResourceCache(long size) {
        this.cache = new LruCache<ResourceCacheKey<A>, B>(size) {
            @Override
            public void onItemEvicted(ResourceCacheKey<A> key, B item) {
                // The evicted key goes back to the pool and may be handed out again by obtain. It
                // must not be kept or reused after its entry leaves the cache.
                key.release();
            }
        };
    }

    public static final class ResourceCacheKey<A> {
        public static final Queue<ResourceCacheKey<?>> KEY_POOL;
        public int width;
        public int height;
        public A model;

        static {
            KEY_POOL = new ArrayDeque<>(0);
        }

        /**
         * Takes a pooled key if one exists, otherwise allocates a new one. All three fields are
         * overwritten either way, so no stale values carry over. The parameters come in
         * height-then-width order: obtain(m, 40, 30) gives height 40 and width 30.
         */
        public static <A> ResourceCacheKey<A> obtain(A model, int height, int width) {
            ResourceCacheKey<A> result;
            synchronized (KEY_POOL) {
                final Object x = KEY_POOL.poll();
                result = ((ResourceCacheKey<A>)x);
            }
            if (result == null) {
                result = new ResourceCacheKey<>();
            }
            result.model = model;
            result.height = height;
            result.width = width;
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof ResourceCacheKey) {
                ResourceCacheKey<?> other = (ResourceCacheKey<?>) o;
                // A null model throws NullPointerException here and in hashCode.
                return height == other.height
                        && width == other.width
                        && model.equals(other.model);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // For example, width 2 and height 3 give 2*31+3 = 65, then 65*31 plus the model's
            // hash.
            int result = width;
            result = 31 * result + height;
            result = 31 * result + model.hashCode();
            return result;
        }

        /**
         * The ArrayDeque is unbounded, so offer always succeeds and the pool grows by one with
         * each released key.
         */
        public void release() {
            synchronized (KEY_POOL) {
                KEY_POOL.offer(this);
            }
        }
    }
}
