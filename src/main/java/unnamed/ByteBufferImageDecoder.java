/*
 * Decodes a ByteBuffer source into an image resource. It wraps the buffer in a platform
 * ImageDecoder.Source and passes it, with the requested size and options, to the
 * BitmapImageDecoder it creates at construction.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferImageDecoder implements ResourceDecoder {
    public final BitmapImageDecoder delegate;

    public ByteBufferImageDecoder() {
        this.delegate = new BitmapImageDecoder();
    }

    /**
     * Accepts every source and every option set. decode casts the source to ByteBuffer, so a
     * source of any other type fails there with ClassCastException.
     */
    @Override
    public boolean handles(Object ignoredSource, Options ignoredOptions) {
        return true;
    }

    @Override
    public Resource2 decode(Object source, int width, int height,
                            Options options)
            throws IOException {
        final ImageDecoder.Source wrapped = ImageDecoder.createSource((ByteBuffer) source);
        return delegate.decode(wrapped, width, height, options);
    }
}
