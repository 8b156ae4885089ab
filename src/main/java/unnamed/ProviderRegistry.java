/*
 * Holds one process-wide concurrent map from string keys to DigestWritable values, created when
 * the class loads.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class ProviderRegistry {

    public static final ConcurrentMap<String, DigestWritable> providers;

    static {
        providers = new ConcurrentHashMap<>();
    }

}
