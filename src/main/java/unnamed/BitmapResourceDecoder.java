package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public class BitmapResourceDecoder  implements ResourceDecoder{

    public final BitmapDecoder decoder;

    public BitmapResourceDecoder(BitmapDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public Resource2 decode(Object source, int width, int height, Options options) throws IOException {

        ByteBuffer data = (ByteBuffer) source;

        AtomicReference reference = ByteBufferPool.pool;
        ByteBufferPool.ByteBufferInputStream is = new ByteBufferPool.ByteBufferInputStream(data);
        // The buffer is read through a stream wrapper using the fixed DECODE_FORMAT. width, height
        // and options pass through unchanged.
        return decoder.decodeStream(is, width, height, options, BitmapDecoder.DECODE_FORMAT);
    }

    @Override
    public boolean handles(Object source, Options options) {

        ByteBuffer data = (ByteBuffer) source;
        // This accepts any source once decoder is non-null. A null decoder throws
        // NullPointerException here.
        Objects.requireNonNull(decoder);
        return true;
    }
}
