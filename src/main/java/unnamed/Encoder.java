package unnamed;

import java.io.File;
import com.bumptech.glide.load.Options;

/**
 * Writes given data to the provided file.
 *
 * @param <T> The type of the data that will be written.
 */
public interface Encoder<T> {

  /**
   * @param data    The data to write.
   * @param file    The file to write the data to.
   * @param options The options to apply when encoding.
   */
  boolean encode(T data, File file, Options options);
}
