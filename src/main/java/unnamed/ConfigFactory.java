/*
 * Creates a CameraConfig from camera info and a context; DEFAULT_FLAG is 0, from beginDefaultFlag.
 */
package unnamed;

import android.content.Context;

import androidx.camera.core.CameraInfo;

public interface ConfigFactory {
    static final int DEFAULT_FLAG = beginDefaultFlag();
    
    static int beginDefaultFlag() {
        return 0;
    }
    
    CameraConfig createConfig(CameraInfo configSource, Context context);
}
