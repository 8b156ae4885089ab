/*
 * Holds DEFAULT_MODE, 0, and reads ConfigFactory.DEFAULT_FLAG while initializing.
 */
package unnamed;

public final class ConfigDefaults {
    public static final int DEFAULT_MODE;
    
    static {
        DEFAULT_MODE = 0;
        int i = ConfigFactory.DEFAULT_FLAG;
    }
}
