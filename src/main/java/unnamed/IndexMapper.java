package unnamed;

public interface IndexMapper<T> extends Disposable, Typed<Object> {

	/**
	 * Maps the given index to another int index.
	 */
	public int mapIndex(int index);
}
