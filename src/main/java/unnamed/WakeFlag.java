/*
 * A boolean flag whose signal wakes one waiting thread only when it changes from false to true.
 */
package unnamed;

/**
 * Utility: wake flag
 */
public class WakeFlag {
    public volatile boolean flag;

    public synchronized void reset() {
        flag = false;
    }

    public synchronized void signal() {
        boolean oldFlag = flag;
        flag = true;
        if (!oldFlag) {
            notify();
        }
    }
}
