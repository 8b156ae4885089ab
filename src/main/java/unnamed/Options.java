/*
 * Holds option values keyed by typed Key objects in an array map, and takes its equality and
 * hashing from that map. updateDigest feeds every entry into a MessageDigest through that key's
 * own updater. get falls back to the key's default when the key is absent.
 */
package unnamed;

import java.security.MessageDigest;

public final class Options implements DigestWritable {

    public final ArrayMapBase<Key<?>, Object> values = new HashArrayMap<>();

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return  "Options{values="+values+'}';
    }

    @Override
    public void updateDigest(MessageDigest digest) {
        for (int i = 0; i < values.size; i++) {
            Key<?> key = values.keyAt(i);
            Object value = values.valueAt(i);
            Key.DigestUpdater updater = key.updater;
            // key bytes are computed lazily and cached on the key
            if (key.keyBytes == null) {
                key.keyBytes = key.name.getBytes(DigestWritable.CHARSET);
            }
            updater.update(key.keyBytes, value, digest);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Key<T> key) {
        // Presence is tested first, so a key stored with a null value returns null while an absent
        // key returns key.defaultValue.
        boolean containsKey = values.indexOfKey(key) >= 0;
        return containsKey ? (T) values.getOrDefault(key, null) : key.defaultValue;
    }

    public void putAll(Options other) {
        values.putAll(other.values);
    }
}
