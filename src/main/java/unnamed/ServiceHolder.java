package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the handler map plus the key that is currently selected; the key is atomic so it can be
 * swapped without locking.
 */
public class ServiceHolder {
    public final ArrayMapBase<ServiceKey, ServiceDescriptor<?, ?, ?>> handlers = new ArrayMapBase<>();
    public final AtomicReference<ServiceKey> current = new AtomicReference<>();

    // Shared placeholder descriptor built only from Object types
    public static final ServiceDescriptor<?, ?, ?> EMPTY_CONFIG = new ServiceDescriptor<>(Object.class, Object.class, Object.class, Collections.singletonList(new ServiceEntry<>(Object.class, Object.class, Object.class, Collections.emptyList(), new ServiceFactory(), null)), null);
}
