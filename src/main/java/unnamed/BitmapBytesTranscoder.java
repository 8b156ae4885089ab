package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder
    implements Transcoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapBytesTranscoder() {
        this.format = Bitmap.CompressFormat.JPEG;
        // JPEG has no alpha channel, so transparent pixels are lost.
        this.quality = 100;
    }

    @Override
    public Resource2<byte[]> transcode(Resource2<Bitmap> resource, Options options) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        resource.get().compress(this.format, this.quality, outputStream);
        // The input resource is recycled after compressing, so callers must not use it afterwards.
        resource.recycle();
        return new BytesResource(outputStream.toByteArray());
    }
}
