package unnamed;

/**
 * Adapter that keeps the DataSource it was built from; the source is fixed once built.
 */
public abstract class SourceBackedAdapter<T, U> extends BaseAdapter2<U> {
    public final DataSource<T> source;

    public SourceBackedAdapter(DataSource<T> source) {
        this.source = source;
    }
}
