/*
 * Decoder that works in one of two modes fixed by its constructor. In mode 0 it passes decoding to
 * another ResourceDecoder and wraps the result with Resources through ResourceWrapper.wrap. In
 * mode 1 it loads a Uri with a UriLoader and converts the loaded Drawable into a bitmap resource
 * of the requested size using a BitmapPool.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;

public class UriOrResourceDecoder
        implements ResourceDecoder {

    /**
     * Holds Resources in mode 0 and a BitmapPool in mode 1; mode decides which cast is valid for
     * this field and for delegate.
     */
    public final Object resourcesOrPool;
    public final Object delegate;
    public final int mode;

    public UriOrResourceDecoder(Resources resources, ResourceDecoder resourceDecoder) {
        this.mode = 0;
        this.resourcesOrPool = resources;
        this.delegate = resourceDecoder;
    }

    public UriOrResourceDecoder(UriLoader loader, BitmapPool pool){
        mode = 1;
        delegate = loader;
        resourcesOrPool = pool;
    }

    @Override
    public Resource2 decode(Object source, int outWidth, int outHeight, Options options)
            throws IOException {
        switch (mode)
        {
            case 0:
                Resource2 resource = ((ResourceDecoder)delegate).decode(source,outWidth,outHeight,options);
                return ResourceWrapper.wrap((Resources) resourcesOrPool, resource);
            default:
                Uri uri = (Uri) source;
                Resource2 fetch = ((UriLoader)delegate).load(uri);
                Resource2<Bitmap> bitmapResource = null;
                // A null load gives a null result instead of an exception.
                if (fetch != null) {
                    Drawable drawable = (Drawable) ((ViewTarget)fetch).get();
                    BitmapPool bitmapPool = (BitmapPool) resourcesOrPool;
                    bitmapResource = BitmapResourceFactory.create(bitmapPool, drawable, outWidth, outHeight);
                }
                return bitmapResource;
        }

    }

    @Override
    public boolean handles(Object source, Options options)
            throws IOException {
        // In mode 1, only Uris with the android.resource scheme are accepted; the source must be a
        // Uri, or the cast fails.
        return mode == 0 ?
            ((ResourceDecoder)delegate).handles(source,options)
                : "android.resource".equals(((Uri)source).getScheme());
    }
}
