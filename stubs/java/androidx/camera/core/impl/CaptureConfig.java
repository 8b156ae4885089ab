// Stand-in for CameraX's androidx.camera.core.impl.CaptureConfig (androidx.camera:camera-core; CameraX
// is a device library and is not served here): a plain stand-in. The app only passes it around as
// the value of UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG and calls none of its members.
package androidx.camera.core.impl;

/** The settings of one capture request. */
public final class CaptureConfig {
}
