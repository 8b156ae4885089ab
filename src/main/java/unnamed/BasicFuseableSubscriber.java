/*
 * Base Observer that sits between an upstream source and a downstream Observer and shows itself
 * downstream as an IndexMapper. onSubscribe keeps the upstream Disposable, also keeps it as the
 * queue when it is an IndexMapper, then hands this object downstream. dispose, isDisposed, clear
 * and isEmpty delegate to those stored objects, and the done flag lets a terminal event through
 * once.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public abstract class BasicFuseableSubscriber<T, R> implements Observer<T>, IndexMapper<R> {

    public final Observer<? super R> downstream;

    public Disposable subscription;

    public IndexMapper<T> queue;

    public boolean done;

    public int sourceMode;

    public BasicFuseableSubscriber(Observer<? super R> actual) {
        this.downstream = actual;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSubscribe(Disposable s) {
        // DisposableHelper.validate returns false when a subscription is already set, so a
        // repeated onSubscribe leaves the fields and downstream untouched.
        if (DisposableHelper.validate(this.subscription, s)) {
            this.subscription = s;
            if (s instanceof IndexMapper) {
                this.queue = (IndexMapper<T>) s;
            }
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable t) {
        // An error arriving after a terminal event goes to ErrorReporter instead of downstream.
        if (done) {
            ErrorReporter.reportError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public void dispose() {
        subscription.dispose();
    }

    @Override
    public boolean isDisposed() {
        return subscription.isDisposed();
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public final boolean offer(R value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    public final int requestFusion(int mode) {
        IndexMapper<T> qs = queue;
        // fusion is only passed upstream while bit 4 of the mode is clear
        if (qs != null && (mode & 4) == 0) {
            int m = qs.mapIndex(mode);
            // sourceMode changes only when upstream accepts a mode; a 0 result keeps the earlier
            // value and is still returned.
            if (m != 0) {
                sourceMode = m;
            }
            return m;
        }
        return 0;
    }


}
