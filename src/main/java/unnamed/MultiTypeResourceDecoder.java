package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.Objects;

/**
 * type fixes what data holds: 0 means a BitmapDecoder with ParcelFileDescriptor sources; any other
 * value means a BitmapPool with ImageSource sources.
 */
public final class MultiTypeResourceDecoder implements ResourceDecoder {
    public final int type;
    public final Object data;

    public MultiTypeResourceDecoder(Object data,int type) {
        this.type = type;
        this.data = data;
    }

    @Override
    public Resource2 decode(Object imageSource, int width, int height,
                            Options options) throws IOException {
        switch (type){
            case 0:{
                final ParcelFileDescriptor source = (ParcelFileDescriptor) imageSource;
                BitmapDecoder self = (BitmapDecoder) this.data;
                FileDescriptorSource.Wrapper wrapped = new FileDescriptorSource.Wrapper(source, self.targetWidth,
                        self.targetHeight);
                return self.decode(wrapped, width, height, options, BitmapDecoder.DEFAULT_OPTION);
            }
            default:return ResourceUtils.obtain(((ImageSource) imageSource).getSource(), (BitmapPool) this.data);
        }
    }

    @Override
    public boolean handles(Object source, Options options)  {
        switch (type){
            case 0:
                // Throws NullPointerException if no BitmapDecoder was given; otherwise every
                // source is accepted.
                Objects.requireNonNull((BitmapDecoder) this.data);
                return true;
            default:return true;
        }
    }
}
