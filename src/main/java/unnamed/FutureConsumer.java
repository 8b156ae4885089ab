package unnamed;

import java.util.concurrent.ExecutionException;
import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * Consumer of a future's value.
 *
 * @param <T> The type of the future's value.
 */
@FunctionalInterface
public interface FutureConsumer<T> {

    /**
     * @param val The future's value.
     * @throws InterruptedException If the current thread was interrupted
     * @throws ExecutionException if the computation threw an exception
     */
    void accept(ObservableEmitter<T> val) throws InterruptedException, ExecutionException;

}
