// Stand-in for CameraX's androidx.camera.core.impl.ReadableConfig (androidx.camera:camera-core; CameraX
// is a device library and is not served here): a plain stand-in with only the members the app calls
// (through unnamed.ChineseNumerals' configuration outlines; unnamed.CameraConfig and IoExecutorKey extend it).
package androidx.camera.core.impl;

import java.util.Set;

/** A Config that reads every option from the Config it wraps. */
public interface ReadableConfig extends Config {

    Config getConfig();

    @Override
    default <ValueT> ValueT retrieveOption(Option<ValueT> id) {
        return getConfig().retrieveOption(id);
    }

    @Override
    default <ValueT> ValueT retrieveOption(Option<ValueT> id, ValueT valueIfMissing) {
        return getConfig().retrieveOption(id, valueIfMissing);
    }

    @Override
    default Set<Option<?>> listOptions() {
        return getConfig().listOptions();
    }

    @Override
    default OptionPriority getOptionPriority(Option<?> opt) {
        return getConfig().getOptionPriority(opt);
    }
}
