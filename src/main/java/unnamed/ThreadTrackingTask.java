/*
 * Runs the wrapped Runnable as a Callable and records the running thread while it runs. The
 * finally block marks the task DONE_STATE and clears runnerThread even when run throws; the
 * exception still propagates to the caller.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ThreadTrackingTask extends TrackedTask implements Callable<Void> {
   private static final long serialVersionUID = 1811839108042568751L;

   public ThreadTrackingTask(Runnable task) {
      super(task);
   }

   @Override
   public Void call() {
      // Set before run so that the thread is known for the whole time the task executes.
      this.runnerThread = Thread.currentThread();

      try {
         this.task.run();
      } finally {
         this.lazySet(DONE_STATE);
         this.runnerThread = null;
      }

      return null;
   }
}
