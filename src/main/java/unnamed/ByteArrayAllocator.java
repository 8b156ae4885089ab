/*
 * Hands out byte arrays of the requested size, taken from arrayPool when one is set and allocated
 * new when it is null.
 */
package unnamed;

/**
 * Allocator for byte array
 */
public final class ByteArrayAllocator implements ArrayAllocator.Allocator {
    public final LruCache cache;
    public final ArrayPool arrayPool;

    public ByteArrayAllocator(LruCache cache, ArrayPool arrayPool) {
        this.cache = cache;
        this.arrayPool = arrayPool;
    }

    public byte[] allocate(int size) {
        ArrayPool pool = arrayPool;
        return pool == null ? new byte[size] : pool.get(size, byte[].class);
    }
}
