/*
 * Chains an asynchronous step: once the input future completes, run applies the function to its
 * value, and this future then takes the result, failure or cancellation of the future the function
 * returned. The caller must execute run, for example by submitting it to an executor. The get
 * methods wait on the input, then on completionLatch, then on the output future, and only then ask
 * the base future for the value. cancel and run share the output-future field and a one-slot
 * queue; the queue hands the cancel flag to run when cancellation lands between applying the
 * function and attaching the listener.
 */
package unnamed;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ChainedResultFuture<I, O> extends ChainableFuture<O> implements Runnable {

    public FutureFunction<? super I, ? extends O> function;
    public ListenableFuture<? extends I> inputFuture;
    public volatile ListenableFuture<? extends O> outputFuture;
    // Passes the mayInterruptIfRunning flag of cancel() on to run()
    public final BlockingQueue<Boolean> interruptQueue = new LinkedBlockingQueue<>(1);
    // Released when run() has finished
    public final CountDownLatch completionLatch = new CountDownLatch(1);

    public ChainedResultFuture(FutureFunction<? super I, ? extends O> function, ListenableFuture<? extends I> inputFuture) {
        this.function = Objects.requireNonNull(function);
        this.inputFuture = Objects.requireNonNull(inputFuture);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Only when delegate.cancel returns true does this post the flag and cancel the input and
        // output futures; otherwise it returns false and does nothing else.
        if (delegate.cancel(mayInterruptIfRunning)) {
            boolean interrupted = false;
            try {
                // put is retried until it succeeds, so the flag reaches the queue for run to take.
                // An interrupt during the wait is remembered and re-asserted afterwards.
                while (true) {
                    try {
                        interruptQueue.put(mayInterruptIfRunning);
                        break;
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            ListenableFuture<? extends I> input = this.inputFuture;
            if (input != null) {
                input.cancel(mayInterruptIfRunning);
            }
            ListenableFuture<? extends O> output = this.outputFuture;
            if (output != null) {
                output.cancel(mayInterruptIfRunning);
            }
            return true;
        }
        return false;
    }

    /**
     * Blocks until the queue yields an element, ignoring interrupts while it waits and restoring
     * the thread's interrupt status before it returns.
     */
    public final <E> E takeUninterruptibly(BlockingQueue<E> queue) {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return queue.take();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public O get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!isDone()) {
            // Everything is measured in nanoseconds so that nanoTime differences can be
            // subtracted. For example, 2 seconds becomes 2_000_000_000; if the input takes 500 ms,
            // the latch gets 1_500_000_000.
            if (unit != TimeUnit.NANOSECONDS) {
                timeout = TimeUnit.NANOSECONDS.convert(timeout, unit);
                unit = TimeUnit.NANOSECONDS;
            }
            ListenableFuture<? extends I> input = inputFuture;
            if (input != null) {
                long start = System.nanoTime();
                input.get(timeout, unit);
                // Math.max keeps the budget from growing if nanoTime seems to go backwards. A
                // failing or slow input throws its ExecutionException or TimeoutException straight
                // out of this get.
                timeout -= Math.max(0L, System.nanoTime() - start);
            }
            long start = System.nanoTime();
            if (!completionLatch.await(timeout, unit)) throw new TimeoutException();
            timeout -= Math.max(0L, System.nanoTime() - start);
            ListenableFuture<? extends O> output = outputFuture;
            if (output != null) {
                output.get(timeout, unit);
            }
        }
        return super.get(timeout, unit);
    }

    @Override
    public O get() throws InterruptedException, ExecutionException {
        if (!isDone()) {
            ListenableFuture<? extends I> input = inputFuture;
            if (input != null) {
                input.get();
            }
            completionLatch.await();
            ListenableFuture<? extends O> output = outputFuture;
            if (output != null) {
                output.get();
            }
        }
        return super.get();
    }

    @Override
    public void run() {
        try {
            I input;
            try {
                input = FutureUtils.getUninterruptibly(inputFuture);
            } catch (CancellationException e) {
                cancel(false);
                return;
            } catch (ExecutionException e) {
                setException(e.getCause());
                return;
            }
            // outputFuture is published before the cancellation check. A concurrent cancel
            // therefore either finds the future and cancels it, or is seen by isCancelled below.
            final ListenableFuture<? extends O> nextFuture = function.apply(input);
            outputFuture = nextFuture;
            if (!isCancelled()) {
                nextFuture.addListener(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            try {
                                O result = FutureUtils.getUninterruptibly(nextFuture);
                                FutureAdapter.Completer<O> resultCompleter = completer;
                                if (resultCompleter != null) {
                                    resultCompleter.set(result);
                                }
                            } catch (CancellationException e) {
                                ChainedResultFuture.this.cancel(false);
                            } catch (ExecutionException e) {
                                ChainedResultFuture.this.setException(e.getCause());
                            }
                        } finally {
                            // Clearing the field after completion stops a later cancel from
                            // reaching a future that has already finished.
                            ChainedResultFuture.this.outputFuture = null;
                        }
                    }
                }, CalendarHelper.directExecutor());
                return;
            }
            // Cancelled meanwhile: pass the cancel flag on to the output future
            nextFuture.cancel(takeUninterruptibly(interruptQueue));
            outputFuture = null;
        } catch (UndeclaredThrowableException e) {
            setException(e.getCause());
            return;
        } catch (Exception e) {
            final FutureAdapter.Completer<O> failedCompleter = completer;
            if (failedCompleter != null) {
                failedCompleter.setException(e);
            }
            return;
        } catch (Error e) {
            final FutureAdapter.Completer<O> failedCompleter = completer;
            if (failedCompleter != null) {
                failedCompleter.setException(e);
            }
            return;
        } finally {
            function = null;
            inputFuture = null;
            completionLatch.countDown();
        }
    }
}
