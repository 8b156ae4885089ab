/*
 * Fixed-capacity stack of reusable objects behind the androidx Pools.Pool contract. release pushes
 * onto the end of the array and acquire pops the last element, so the most recently released
 * object is handed out first. size counts the occupied slots starting at index 0; slots at or
 * above size stay null. poolMode only changes release, where any mode other than 0 scans the pool
 * for the same reference first. No synchronization is used, so callers on several threads must
 * guard it themselves.
 */
package unnamed;

import androidx.core.util.Pools;

/**
 * Simple (non-synchronized) pool of objects.
 */
public class ArrayObjectPool implements Pools.Pool {
    public final Object[] pool;

    //not thread-safe
    public int size;

    public final int poolMode;

    /**
     * Creates a new instance.
     *
     * @param maxPoolSize The max pool size.
     * @param mode 0 releases without a duplicate check, any other value rejects instances already in the pool.
     * @throws IllegalArgumentException If the max pool size is not greater than zero.
     */
    public ArrayObjectPool(int maxPoolSize, int mode) {
        this.poolMode = mode;
        // Both branches validate and allocate the same way, so mode has no effect on construction.
        switch (poolMode){
            case 1:
            case 0:
                if (maxPoolSize <= 0) {
                    throw new IllegalArgumentException("The max pool size must be > 0");
                }
                pool = new Object[maxPoolSize];
                break;
            default:
                if (maxPoolSize <= 0) {
                    throw new IllegalArgumentException("The max pool size must be > 0");
                }
                pool = new Object[maxPoolSize];
                break;
        }
    }

    @Override
    public Object acquire() {
        // Both branches pop identically. For example, with size 3 the object at index 2 is
        // returned and size becomes 2; an empty pool returns null.
        switch (poolMode) {
            case 0:
                if (size > 0) {
                    final int lastPooledIndex = size - 1;
                    Object instance = pool[lastPooledIndex];
                    // Clearing the slot drops the pool's reference, so a handed-out object is not
                    // still held by the array.
                    pool[lastPooledIndex] = null;
                    size--;
                    return instance;
                }
                return null;
            default:
                if (size > 0) {
                    final int lastPooledIndex = size - 1;
                    Object instance = pool[lastPooledIndex];
                    pool[lastPooledIndex] = null;
                    size--;
                    return instance;
                }
                return null;
        }
    }

    @Override
    public boolean release(Object instance) {
        switch (poolMode) {
            case 0:
                // When the pool is full the instance is not stored and false tells the caller it
                // was not kept.
                if (size < pool.length) {
                    pool[size] = instance;
                    size++;
                    return true;
                }
                return false;
            default:
                // The duplicate check throws IllegalStateException before the capacity check, so a
                // repeat throws even when the pool is full.
                if (isInPool(instance)) {
                    throw new IllegalStateException("Already in the pool!");
                }
                if (size < pool.length) {
                    pool[size] = instance;
                    size++;
                    return true;
                }
                return false;
        }
    }

    /**
     * Linear scan of the first size slots by reference identity, so an equal but distinct object
     * is not found.
     */
    public boolean isInPool(Object instance) {
        for (int i = 0; i < size; i++) {
            if (pool[i] == instance) {
                return true;
            }
        }
        return false;
    }
}
