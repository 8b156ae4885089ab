/*
 * AtomicInteger-backed IndexMapper base whose offer always throws UnsupportedOperationException,
 * so values are never enqueued through it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractWorkQueue<T> extends AtomicInteger implements IndexMapper<T> {

    private static final long serialVersionUID = -1001730202384742097L;

    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }

}
