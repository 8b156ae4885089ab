/*
 * Holds a value that dispose runs as a Runnable. getAndSet(null) lets only one of several racing
 * callers run it, and the null left behind is what isDisposed reports, which is why null is
 * refused at construction.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class DisposableRunnable<T> extends AtomicReference<T>
  implements Disposable {
  private static final long serialVersionUID = 6537757548749041217L;

  public DisposableRunnable(T v) {
    super(Objects.requireNonNull(v, "value is null"));
  }

  @Override
  public final void dispose() {
    if(get() != null) {
      T value = getAndSet(null);
      if (value != null) {
        ((Runnable) value).run();
      }
    }
  }

  @Override
  public final boolean isDisposed() {
    return get() == null;
  }
}
