/*
 * Maps int keys to objects in two parallel arrays whose keys stay ascending, so get and set
 * binary-search the first size keys through MediaDirs.binarySearch. A value equal to DELETED marks
 * a dead slot. While garbage is set, getSize, keyAt and valueAt first compact such slots with gc,
 * so their positions refer to live entries only. put appends keys larger than the last one
 * directly and sends the rest to set, which updates an entry, reuses a DELETED slot, or shifts
 * later entries to insert.
 */
package unnamed;

public class SparseObjectArray<E> implements Cloneable {
    /**
     * Matched by identity; a slot holding it counts as absent to get and is removed by gc.
     */
    public static final Object DELETED = new Object();
    public boolean garbage = false;

    public int[] keys;
    public Object[] values;
    public int size;

    public SparseObjectArray() {
        int initialCapacity = MediaDirs.idealIntArraySize(10);
        keys = new int[initialCapacity];
        values = new Object[initialCapacity];
    }

    public String toString() {
        if(getSize() <= 0) {
            return "{}";
        } else {
            // Sizes the buffer at an estimated 28 characters per entry; getSize above has already
            // compacted, so size counts live entries.
            StringBuilder buffer = new StringBuilder(size * 28);
            buffer.append('{');

            for(int i = 0; i < size; ++i) {
                if(i > 0) {
                    buffer.append(", ");
                }

                int key = keyAt(i);
                buffer.append(key);
                buffer.append('=');
                E value = valueAt(i);
                // An array that stores itself prints as (this Map) instead of recursing into its
                // own toString.
                if(value != this) {
                    buffer.append(value);
                } else {
                    buffer.append("(this Map)");
                }
            }

            buffer.append('}');
            return buffer.toString();
        }
    }

    /**
     * With keys [2, 5, 9], put(12) appends without searching, while put(7) goes to set and lands
     * between 5 and 9.
     */
    public void put(int key, E value) {
        int pos;
        // 尝试优化: 添加到结尾
        if((pos = size) != 0 && key <= keys[pos - 1]) {
            // 优化失败，按键有序插入或更新
            set(key, value);
            return;
        }

        // 优化成功，添加到结尾
        if(garbage && pos >= keys.length) gc();
        // Re-read because the compaction just above, tried only when the arrays are full, may have
        // shrunk size.
        pos = size;

        if(pos >= keys.length) {
            int capacity = MediaDirs.idealIntArraySize(pos + 1);

            // 拷贝K
            int[] nKeys = new int[capacity];
            System.arraycopy(keys, 0, nKeys, 0, keys.length);
            // 拷贝V
            Object[] nValues = new Object[capacity];
            System.arraycopy(values, 0, nValues, 0, values.length);

            keys = nKeys;
            values = nValues;
        }

        keys[pos] = key;
        values[pos] = value;
        size = ++pos;
    }

    public SparseObjectArray<E> clone() {
        SparseObjectArray<E> clone = null;

        try {
            clone = (SparseObjectArray<E>) super.clone();
            // Copying both arrays lets the clone change structure independently; the stored values
            // themselves are shared.
            clone.keys = this.keys.clone();
            clone.values = this.values.clone();
        } catch(CloneNotSupportedException e) {
            throw new AssertionError(e);
        }

        return clone;
    }

    public final void gc() {
        int n = size;
        int o = 0;
        int[] keys = this.keys;
        Object[] values = this.values;

        // Slides each live entry down over DELETED ones, keeping key order and nulling vacated
        // value slots; values [a, DELETED, b] become [a, b] with size 2.
        for(int i = 0; i < n; ++i) {
            Object val = values[i];
            if(val != DELETED) {
                if(i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }

                ++o;
            }
        }

        garbage = false;
        size = o;
    }

    public E get(int key) {
        return get(key, null);
    }

    public E get(int key, E valueIfKeyNotFound) {
        int i = MediaDirs.binarySearch(keys, size, key);
        return i >= 0 && values[i] != DELETED ? (E) values[i] : valueIfKeyNotFound;
    }

    public int keyAt(int index) {
        if(garbage) gc();
        return keys[index];
    }

    public void set(int key, E value) {
        int i = MediaDirs.binarySearch(keys, size, key);
        if(i >= 0) {
            values[i] = value;
        } else {
            // A miss returns the complement of the insertion point, undone here with ~.
            i = ~i;
            // A DELETED slot exactly at the insertion point is reused in place, which keeps the
            // keys ordered without shifting.
            if(i < size && values[i] == DELETED) {
                keys[i] = key;
                values[i] = value;
            } else {
                // Compacting moves entries, so the insertion point is searched again afterwards.
                if(garbage && size >= keys.length) {
                    gc();
                    i = ~MediaDirs.binarySearch(keys, size, key);
                }

                if(size >= keys.length) {
                    int n = MediaDirs.idealIntArraySize(size + 1);
                    int[] nkeys = new int[n];
                    Object[] nvalues = new Object[n];
                    System.arraycopy(keys, 0, nkeys, 0, keys.length);
                    System.arraycopy(values, 0, nvalues, 0, values.length);
                    keys = nkeys;
                    values = nvalues;
                }

                if(size - i != 0) {
                    System.arraycopy(keys, i, keys, i + 1, size - i);
                    System.arraycopy(values, i, values, i + 1, size - i);
                }

                keys[i] = key;
                values[i] = value;
                ++size;
            }
        }
    }

    public int getSize() {
        if(garbage) gc();
        return size;
    }

    public E valueAt(int index) {
        if(garbage) gc();
        return (E) values[index];
    }
}
