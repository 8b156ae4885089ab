/*
 * A disposable simple queue that also maps one int index to another.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.operators.SimpleQueue;

public interface IndexMapper<T> extends Disposable, SimpleQueue<T> {

	public int mapIndex(int index);
}
