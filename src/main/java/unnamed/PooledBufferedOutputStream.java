package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * 使用池化buf的bufferedOutputStream
 */
public final class PooledBufferedOutputStream extends OutputStream {

    public final OutputStream out;
    public ArrayPool pool;
    /**
     * The internal buffer where data is stored.
     */
    public byte[] buf;

    /**
     * The number of valid bytes in the buffer. This value is always
     * in the range {@code 0} through {@code buf.length}; elements
     * {@code buf[0]} through {@code buf[count-1]} contain valid
     * byte data.
     */
    public int count;

    public PooledBufferedOutputStream(OutputStream out, ArrayPool pool) {
        this.out = out;
        this.pool = pool;
        // The requested size is 65536, but every later check uses buf.length. close() returns this
        // array to the same pool.
        buf = this.pool.get(65536, byte[].class);
    }

    @Override
    public void close() throws IOException {
        try {
            // flush runs inside try so that out is still closed if flushing throws. buf goes back
            // to the pool only when both calls complete.
            flush();
        } finally {
            out.close();
        }
        // release起来
        if (buf != null) {
            pool.put(buf);
            // buf is nulled so that a later close reaching this check does not put the same array
            // again.
            buf = null;
        }
    }

    @Override
    public void flush() throws IOException {
        if (count > 0) {
            out.write(buf, 0, count);
            count = 0;
        }
        out.flush();
    }

    @Override
    public void write(int b) throws IOException {
        buf[count++] = (byte) b;
        if (count == buf.length && count > 0) {
            out.write(buf, 0, count);
            count = 0;
        }
    }

    /**
     * Writes all bytes of the given array to this stream.
     *
     * @param b the data.
     */
    @Override
    public void write(byte b[]) throws IOException {
        write(b, 0, b.length);
    }

    /**
     * Writes {@code len} bytes from the specified byte array
     * starting at offset {@code off} to this stream, passing them
     * straight through when the buffer is empty and they would fill it.
     *
     * @param b   the data.
     * @param off the start offset in the data.
     * @param len the number of bytes to write.
     */
    @Override
    public void write(byte b[], int off, int len) throws IOException {
        int i = 0;
        do {
            int d = len - i;
            // With an empty buffer, a chunk of at least buf.length bytes goes straight to out in
            // one call. For example, len 100000 with count 0 skips copying.
            if (count == 0 && d >= buf.length) {
                out.write(b, off + i, d);
                break;
            } else {
                // Otherwise only what fits is copied. With buf.length 65536, count 60000 and len
                // 10000, 5536 bytes fill the buffer and are written, and the next pass copies
                // 4464.
                d = Math.min(d, buf.length - count);
                System.arraycopy(b, off + i, buf, count, d);
                count += d;
            }
            i += d;

            // 检查buf是否是满了，是的话释放出来
            if (count == buf.length && count > 0) {
                out.write(buf, 0, count);
                count = 0;
            }
        } while (i < len);
    }
}
