/*
 * Adapts a Downsampler to the ResourceDecoder interface for ByteBuffer sources. decode exposes the
 * buffer as an InputStream and passes it, with the requested size and options, to the Downsampler,
 * while handles accepts every source once a decoder is set.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public class BitmapResourceDecoder  implements ResourceDecoder{

    public final Downsampler decoder;

    public BitmapResourceDecoder(Downsampler decoder) {
        this.decoder = decoder;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) throws IOException {

        // Any source other than a ByteBuffer throws ClassCastException here, so only buffers may
        // be routed to this decoder.
        ByteBuffer data = (ByteBuffer) source;

        InputStream is = ByteBufferUtil.toStream(data);
        return decoder.decode(is, width, height, options);
    }

    @Override
    public boolean handles(Object source, Options options) {

        ByteBuffer data = (ByteBuffer) source;
        Objects.requireNonNull(decoder);
        return true;
    }
}
