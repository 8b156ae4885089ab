package unnamed;

import java.lang.reflect.Type;

/**
 * Converts a parsed JSON element into a T.
 */
public interface Deserializer<T> {

    T deserialize(Converted json, Type typeOfT, JsonContext context);
}
