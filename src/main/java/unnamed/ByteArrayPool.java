/*
 * Tells a pool how to create, measure and label byte arrays. Each element is one byte, so an
 * array's length equals its size in bytes.
 */
package unnamed;

/**
 * A {@link ArrayPoolAdapter} implementation for byte arrays.
 */
public final class ByteArrayPool implements ArrayPoolAdapter<byte[]> {

    @Override
    public Object newArray(int length) {
        return new byte[length];
    }

    @Override
    public int getArrayLength(Object array) {
        return ((byte[]) array).length;
    }

    @Override
    public String getTag() {
        return "ByteArrayPool";
    }

    @Override
    public int getElementSize() {
        return 1;
    }
}
