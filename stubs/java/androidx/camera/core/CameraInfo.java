// Stand-in for CameraX's androidx.camera.core.CameraInfo (androidx.camera:camera-core; CameraX is a
// device library and is not served here): a plain stand-in. The app only passes it to
// unnamed.ConfigFactory.createConfig and calls none of its members.
package androidx.camera.core;

/** What is known of one camera. */
public interface CameraInfo {
}
