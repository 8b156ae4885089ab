/*
 * Reads the rx3.buffer-size system property once, defaulting to 128 and clamping to at least 1.
 */
package unnamed;

public abstract class RxConfig<T> {
    public static final int BUFFER_SIZE;

    static {
        BUFFER_SIZE = Math.max(1, Integer.getInteger("rx3.buffer-size", 128).intValue());
    }
}
