/*
 * Holds a map from ServiceKey to Glide LoadPath, a slot for the current key and a shared
 * placeholder LoadPath.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import androidx.collection.ArrayMap;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

public class ServiceHolder {
    public final ArrayMap<ServiceKey, LoadPath<?, ?, ?>> handlers = new ArrayMap<>();
    /**
     * The current key sits in an AtomicReference, so threads can read and swap it without locks.
     */
    public final AtomicReference<ServiceKey> current = new AtomicReference<>();

    // Shared placeholder descriptor built only from Object types
    public static final LoadPath<?, ?, ?> EMPTY_CONFIG = new LoadPath<>(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath<>(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder<>(), null)), null);
}
