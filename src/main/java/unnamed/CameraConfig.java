package unnamed;

/**
 * Adds no members of its own; everything comes from ConfigBase.
 */
public interface CameraConfig extends ConfigBase {}
