/*
 * A Glide Encoder for Resource<T> that also picks an EncodeStrategy from Options.
 */
package unnamed;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface ResponseCallAdapter<T> extends Encoder<Resource<T>> {
    EncodeStrategy createCall(Options options);
}
