// Stand-in for CameraX's androidx.camera.core.impl.SessionConfig (androidx.camera:camera-core; CameraX
// is a device library and is not served here): a plain stand-in. The app only passes
// SessionConfig.OptionUnpacker around as the value of UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER
// and calls none of its members.
package androidx.camera.core.impl;

/** The settings of one camera capture session. */
public final class SessionConfig {

    /** Turns a use case's configuration into session settings. */
    public interface OptionUnpacker {
    }
}
