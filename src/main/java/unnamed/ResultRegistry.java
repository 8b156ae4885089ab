package unnamed;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ResultRegistry {

    /**
     * ConcurrentHashMap rejects null keys and values, so neither can be registered.
     */
    public static final Map<String, ResultListener> listeners = new ConcurrentHashMap<>();

    /**
     * A listener registered in {@link #listeners} under a string key.
     */
    public interface ResultListener {
        void onResult(
                int requestCode,
                String permissions,
                Bundle options);
    }
}
