package unnamed;

import java.lang.reflect.Type;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

/**
 * 将 T 类型的值转换为 {@link Converted}。
 *
 * @param <T> 待转换值的类型
 */
public interface Converter<T> {
    /**
     * Converts content declared as contentType; actionCode is passed alongside.
     */
    JsonElement convert(T content, Type contentType, JsonSerializationContext actionCode);

}
