/*
 * Singleton ConfigFactory whose createConfig reads ConfigDefaults.DEFAULT_MODE and returns null
 * for any camera info and context.
 */
package unnamed;

import android.content.Context;

import androidx.camera.core.CameraInfo;

public final class DefaultConfigFactory implements ConfigFactory {
    public static final DefaultConfigFactory INSTANCE = new DefaultConfigFactory();
    
    @Override
    public final CameraConfig createConfig(CameraInfo source, Context context) {
        int i = ConfigDefaults.DEFAULT_MODE;
        return null;
    }
}
