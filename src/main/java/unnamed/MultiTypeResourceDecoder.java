/*
 * Glide resource decoder whose behaviour is chosen by the type code given at construction. Type 0
 * treats data as a Downsampler and decodes a ParcelFileDescriptor source through it. Any other
 * type treats data as a BitmapPool and wraps the next frame of a GifDecoder source in a
 * BitmapResource. handles returns true for every source under both types.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;
import java.util.Objects;

public final class MultiTypeResourceDecoder implements ResourceDecoder {
    /**
     * 0 selects file-descriptor decoding; every other value selects GIF frame decoding.
     */
    public final int type;
    public final Object data;

    public MultiTypeResourceDecoder(Object data,int type) {
        this.type = type;
        this.data = data;
    }

    @Override
    public Resource decode(Object imageSource, int width, int height,
                            Options options) throws IOException {
        switch (type){
            case 0:{
                final ParcelFileDescriptor source = (ParcelFileDescriptor) imageSource;
                Downsampler self = (Downsampler) this.data;
                return self.decode(source, width, height, options);
            }
            // width, height and options are ignored on this path. The frame bitmap is tied to the
            // pool held in data, which is where BitmapResource returns it on recycle.
            default:return BitmapResource.obtain(((GifDecoder) imageSource).getNextFrame(), (BitmapPool) this.data);
        }
    }

    @Override
    public boolean handles(Object source, Options options)  {
        switch (type){
            case 0:
                // Under type 0, a null data fails here with NullPointerException. A data object of
                // another class fails the cast.
                Objects.requireNonNull((Downsampler) this.data);
                return true;
            default:return true;
        }
    }
}
