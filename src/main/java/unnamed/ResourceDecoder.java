/*
 * Declares a decoder from a source of type T to a Resource of type Z. handles says whether decode
 * applies to a source under the given options.
 */
package unnamed;

import java.io.IOException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * 用于解码T资源到Z资源，这一步可以在这里做处理，比如bitmap转drawable resource
 */
public interface ResourceDecoder<T, Z> {
    boolean handles(T source, Options options) throws IOException;

    /**
     * Width and height give the target size for the decoded resource.
     */
    Resource<Z> decode(T source, int width, int height,
                    Options options) throws IOException;

}
