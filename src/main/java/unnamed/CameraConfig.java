package unnamed;

import androidx.camera.core.impl.ReadableConfig;

/**
 * Adds no members of its own; everything comes from ReadableConfig.
 */
public interface CameraConfig extends ReadableConfig {}
