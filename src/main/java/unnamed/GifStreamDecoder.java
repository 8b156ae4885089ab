/*
 * A Glide decoder that turns an InputStream into a GifDrawable. It buffers the whole stream into a
 * byte array and hands a wrapping ByteBuffer to the delegate gifDecoder. handles() accepts a
 * stream only when animation is not disabled and the header parsers, using arrayPool, identify the
 * data as a GIF. Glide asks handles() before decode(). A read failure is logged, and decode then
 * returns null instead of throwing.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

public class GifStreamDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    public final List<ImageHeaderParser> parsers;
    public final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    public final ArrayPool arrayPool;

    public GifStreamDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        // Animation is checked first, so a disabled-animation request skips header parsing
        // completely.
        return !options.get(GifOptions.DISABLE_ANIMATION).booleanValue()
                && ImageHeaderParserUtils.getType(this.parsers, source, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource<GifDrawable> decode(InputStream source, int width, int height, Options options) throws IOException {
        // The whole GIF is held in memory here, since the delegate decoder works on a ByteBuffer
        // and not on a stream.
        byte[] data = inputStreamToBytes(source);
        if (data == null) {
            // A null result tells Glide this decoder produced no resource for the stream.
            return null;
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            return this.gifDecoder.decode(byteBuffer, width, height, options);
        }
    }

    private static byte[] inputStreamToBytes(InputStream is) {
        // Both the output buffer and the read chunk start at 16 KiB; the output buffer grows as
        // needed.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);

        try {
            byte[] data = new byte[16384];

            int count;
            // read returns -1 at end of stream, and each short read writes only its count bytes.
            // For example, 20000 bytes arrive as 16384 followed by 3616.
            while((count = is.read(data)) != -1) {
                buffer.write(data, 0, count);
            }

            buffer.flush();
        } catch (IOException e) {
            // Level 5 is Log.WARN, so the warning appears only when that tag is loggable at
            // warning level.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }

            return null;
        }

        return buffer.toByteArray();
    }
}
