/*
 * An immutable holder: every get returns the object given at construction, unchanged and possibly
 * null.
 */
package unnamed;

/**
 * A placeholder that holds one object and gives it back.
 */
public final class ObjectPlaceholder extends PlaceholderFilter.Placeholder {
    public final Object value;

    public ObjectPlaceholder(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
