/*
 * Wraps a Runnable so it can be disposed before or while it runs, using three atomic slots. Slot 0
 * holds the owning container, later FINISHED or CANCELLED. Slot 1 holds the scheduler's Future,
 * later FINISHED or a cancel marker. Slot 2 holds the running thread. run and dispose race on
 * these slots through compareAndSet. setFuture may come before or after either, and cancels a late
 * future if a cancel is already recorded.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.DisposableContainer;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class TaskFuture extends AtomicReferenceArray<Object> implements Runnable, Callable<Object>, Disposable {
    private static final long serialVersionUID = -6120223772001106981L;
    /**
     * Marker objects compared only by identity.
     */
    public static final Object CANCELLED = new Object();
    public static final Object CANCEL_NO_INTERRUPT = new Object();
    public static final Object CANCEL_INTERRUPT = new Object();
    public static final Object FINISHED = new Object();

    public final Runnable task;


    public TaskFuture(Runnable task, DisposableContainer disposable) {
        super(3);
        this.task = task;
        lazySet(0, disposable);
    }


    @Override
    public Object call() {
        run();
        return null;
    }

    @Override
    public void run() {
        lazySet(2, Thread.currentThread());
        try {
            task.run();
        } catch (Throwable ex) {
            // Throwables from the task are reported here and not rethrown, so the cleanup below
            // always runs.
            ErrorReporter.reportError(ex);
        } finally {
            lazySet(2, null);
            Object o = get(0);
            // Unless already cancelled, slot 0 becomes FINISHED and the task removes itself from
            // its container; a null container only gets the FINISHED mark.
            if (o != CANCELLED && compareAndSet(0, o, FINISHED)) {
                if (o != null) {
                    ((DisposableContainer)o).delete(this);
                }
            }
            Object f;
            do {
                f = get(1);
                if (f == CANCEL_NO_INTERRUPT || f == CANCEL_INTERRUPT) {
                    break;
                }
            } while (!compareAndSet(1, f, FINISHED));

        }
    }


    @Override
    public void dispose() {
        for (;;) {
            Object f = get(1);
            if (f == FINISHED || f == CANCEL_NO_INTERRUPT || f == CANCEL_INTERRUPT) {
                break;
            }
            // Interrupts only when dispose is called from another thread; a task that disposes
            // itself from inside run records CANCEL_NO_INTERRUPT and is not interrupted.
            boolean interrupt = get(2) != Thread.currentThread();
            if (compareAndSet(1, f, interrupt ? CANCEL_INTERRUPT : CANCEL_NO_INTERRUPT)) {
                if (f != null) {
                    ((Future<?>)f).cancel(interrupt);
                }
                break;
            }
        }
        for (;;) {
            Object o = get(0);
            if (o == FINISHED || o == CANCELLED || o == null) {
                break;
            }
            if (compareAndSet(0, o, CANCELLED)) {
                ((DisposableContainer)o).delete(this);
                break;
            }
        }
    }

    public void setFuture(Future<?> future) {
        for (;;) {
            Object o = get(1);
            if (o == FINISHED) {
                break;
            }
            if (o == CANCEL_NO_INTERRUPT) {
                future.cancel(false);
                break;
            }
            if (o == CANCEL_INTERRUPT) {
                future.cancel(true);
                break;
            }
            if (compareAndSet(1, o, future)) {
                break;
            }
        }
    }

    @Override
    public boolean isDisposed() {
        Object o = get(0);
        return o == CANCELLED || o == FINISHED;
    }
}
