package unnamed;

import android.content.Context;

public interface ConfigFactory {
    /**
     * Set by a method call rather than a constant, so it is assigned during interface
     * initialization.
     */
    static final int DEFAULT_FLAG = beginDefaultFlag();
    
    static int beginDefaultFlag() {
        return 0;
    }
    
    CameraConfig createConfig(ConfigSource configSource, Context context);
}
