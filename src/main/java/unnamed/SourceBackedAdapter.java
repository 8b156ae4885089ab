/*
 * Base for an Observable that wraps an upstream source, where each subclass decides how to
 * subscribe to it.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

public abstract class SourceBackedAdapter<T, U> extends Observable<U> {
    public final ObservableSource<T> source;

    public SourceBackedAdapter(ObservableSource<T> source) {
        this.source = source;
    }
}
