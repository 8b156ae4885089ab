/*
 * Probes an image stream with a list of header parsers and returns the first definite orientation
 * or type. Both methods follow one pattern: make the stream markable, mark it, then let each
 * parser read from the start and rewind afterwards, so every parser sees the same bytes. The list
 * order is the priority order. A later parser runs only when all earlier ones gave the "don't
 * know" value.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class ImageHeaderParserUtils {

    /**
     * Asks each parser in turn for the orientation and returns the first answer other than -1, or
     * -1 when none knows or the stream is null.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        // Parsers rewind with reset, so a stream without mark support is wrapped in a buffered
        // one.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Marks 5 MB ahead (5242880 bytes), so a parser may read up to that far and the stream can
        // still rewind.
        is.mark(5242880);
        // Starts at -1, so an empty parser list, or one where no parser knows, falls through and
        // returns -1.
        int orientation = -1;
        int i = 0;
        int size = parsers.size();
        while (true) {
            if (i >= size) {
                break;
            }
            ImageHeaderParser parser = parsers.get(i);
            try {
                orientation = parser.getOrientation(is, byteArrayPool);
            } finally {
                // Rewinds even when a parser throws; the exception still propagates and later
                // parsers are not tried.
                is.reset();
            }
            if (orientation != -1) {
                break;
            }
            i++;
        }
        return orientation;
    }

    /**
     * Same loop as above for the image type; UNKNOWN plays the part that -1 plays for orientation.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
        ImageHeaderParser.ImageType type;
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        is.mark(5242880);
        int i = 0;
        int size = parsers.size();
        while (true) {
            if (i >= size) {
                // This is the only place the loop gives UNKNOWN. For example, an empty list
                // returns UNKNOWN without calling any parser.
                type = ImageHeaderParser.ImageType.UNKNOWN;
                break;
            }
            ImageHeaderParser parser = parsers.get(i);
            try {
                type = parser.getType(is);
            } finally {
                is.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                break;
            }
            i++;
        }
        return type;
    }
}
