/*
 * Process-wide scheduled executor with one core thread, created lazily on first access to
 * InstanceHolder.INSTANCE. Tasks it rejects, such as those submitted after shutdown, are silently
 * dropped.
 */
package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public final class SingleThreadScheduler extends ScheduledThreadPoolExecutor {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public static final class InstanceHolder {
        public static final SingleThreadScheduler INSTANCE = new SingleThreadScheduler();
    }

    private SingleThreadScheduler() {
        super(1, new ThreadPoolExecutor.DiscardPolicy());
    }
}
