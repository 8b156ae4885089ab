package unnamed;

/**
 * A stateless queue that is always empty: poll returns null, clear and dispose do nothing, and
 * offer throws. INSTANCE reports itself disposed; NEVER does not.
 */
public enum EmptyQueue implements IndexMapper<Object> {
    INSTANCE, NEVER;

    @Override
    public boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean offer(Object value, Object value2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean isDisposed() {
        return this == INSTANCE;
    }

    @Override
    public void clear() {
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Object poll() {
        return null;
    }

    @Override
    public void dispose() {
    }

    @Override
    public int mapIndex(int requestedMode) {
        // Keeps only the bit of value 2, so a request of 3 maps to 2 and a request of 1 maps to 0.
        return requestedMode & 2;
    }
}
