/*
 * Thread factory whose threads give themselves an Android thread priority when they start.
 * newThread wraps each Runnable in a PriorityThread that carries the factory's current name and
 * priority. Both fields are public and mutable, so changing them affects only threads created
 * afterwards.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
    public int priority;
    public String name;

    public PriorityThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new PriorityThread(r, name, priority);
    }

    public static class PriorityThread extends Thread {
        public final int priority;

        public PriorityThread(Runnable runnable, String name, int priority) {
            super(runnable, name);

            this.priority = priority;
        }

        @Override
        public void run() {
            // Process.setThreadPriority acts on the calling thread, so it is called here, on the
            // new thread, before the Runnable runs.
            android.os.Process.setThreadPriority(priority);
            super.run();
        }
    }
}
