/*
 * Reports a minimum, maximum and default count; the nested DefaultCountProvider answers 1 for
 * each, pinning the range to exactly one.
 */
package unnamed;

public interface CountProvider {
    int getDefaultCount();
    
    int getMaxCount();
    
    int getMinCount();
    
    public static final class DefaultCountProvider implements CountProvider {
        @Override
        public int getDefaultCount() {
            return 1;
        }
        
        @Override
        public int getMaxCount() {
            return 1;
        }
        
        @Override
        public int getMinCount() {
            return 1;
        }
    }
}
