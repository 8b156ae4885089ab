/*
 * Wraps each ArrayList mutator so that checkMutable runs first, and only then does the change
 * reach ArrayList. A subclass decides, through its own checkMutable, whether and how changes are
 * refused. Reads are inherited unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An {@link ArrayList} that calls {@link #checkMutable()} before every mutating operation.
 *
 * @param <E> the type of elements in this list
 */
public abstract class GuardedArrayList<E> extends ArrayList<E> {
	/**
	 * Called before a mutating operation proceeds.
	 */
	public abstract void checkMutable();

	public GuardedArrayList(int initialCapacity) {
		super(initialCapacity);
	}

	@Override
	public boolean add(E object) {
		// The check comes first, so if checkMutable throws, the list is left unchanged.
		checkMutable();
		return super.add(object);
	}

	@Override
	public boolean addAll(Collection<? extends E> collection) {
		checkMutable();
		return super.addAll(collection);
	}

	@Override
	public void clear() {
		checkMutable();
		super.clear();
	}

	@Override
	public E remove(int index) {
		checkMutable();
		return super.remove(index);
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		checkMutable();
		return super.removeAll(collection);
	}

	@Override
	public void removeRange(int start, int end) {
		// This widens removeRange from protected in ArrayList to public, so callers outside
		// subclasses can drop a range, still behind the check.
		checkMutable();
		super.removeRange(start, end);
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		checkMutable();
		return super.retainAll(collection);
	}

	@Override
	public E set(int index, E object) {
		checkMutable();
		return super.set(index, object);
	}

	@Override
	public void add(int index, E object) {
		checkMutable();
		super.add(index, object);
	}

	@Override
	public boolean addAll(int index, Collection<? extends E> collection) {
		checkMutable();
		return super.addAll(index, collection);
	}

	@Override
	public boolean remove(Object object) {
		checkMutable();
		return super.remove(object);
	}
}
