/*
 * Contract for turning a Gson JsonElement into a T, given the target Type and a context.
 */
package unnamed;

import java.lang.reflect.Type;
import com.google.gson.JsonElement;
import com.google.gson.JsonDeserializationContext;

public interface Deserializer<T> {

    T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context);
}
