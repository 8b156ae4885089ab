/*
 * Glide transcoder that turns a decoded Bitmap resource into a byte[] resource by compressing it
 * in memory as JPEG at quality 100.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class BitmapBytesTranscoder
    implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapBytesTranscoder() {
        this.format = Bitmap.CompressFormat.JPEG;
        this.quality = 100;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        resource.get().compress(this.format, this.quality, outputStream);
        // Recycling must come after compress, because releasing the resource may hand the bitmap
        // back to a pool or free it.
        resource.recycle();
        return new BytesResource(outputStream.toByteArray());
    }
}
