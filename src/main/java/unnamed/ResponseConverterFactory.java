/*
 * Chooses converters for raw response types. One converter passes a Response2 through, and for
 * ResponseBody, Void and Unit body types the converters hand back, read or close the body. Each
 * lookup returns a shared singleton, or null when the type is none of these. The rxSupported flag
 * records whether the Unit class could be loaded, so the check is not retried after it fails.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * A {@linkplain Converter2.Factory converter factory} for {@link ResponseBody} and
 * {@link Response2} types.
 * <p>
 * It respects the {@link Streaming @Streaming} annotation by returning the body as is
 * instead of reading it.
 */
public final class ResponseConverterFactory extends Converter2.Factory {

    /**
     * Create an instance.
     */
    public ResponseConverterFactory() {
    }

    @Override
    public Converter2<?, Response2> responseConverter(Type type, Annotation[] annotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        // isAssignableFrom also accepts subclasses of Response2, not only the class itself.
        if (Response2.class.isAssignableFrom(ReflectionUtils.getRawType(type))) {
            return ResponseConverter.INSTANCE;
        }
        return null;
    }

    @Override
    public Converter2<ResponseBody, ?> bodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This is an identity comparison, so only the ResponseBody class itself matches here and a
        // subclass does not.
        if (type == ResponseBody.class) {
            return ReflectionUtils.containsAnnotation(annotations, Streaming.class)
                    ? RawBodyConverter.INSTANCE : BodyReadConverter.INSTANCE;
        }
        if (type == Void.class) {
            return VoidBodyConverter.INSTANCE;
        }
        // If touching Unit throws NoClassDefFoundError, the flag is cleared so that later calls
        // skip straight to returning null.
        if (rxSupported) {
            try {
                if (type == Unit.class) {
                    return CompletableBodyConverter.INSTANCE;
                }
            } catch (NoClassDefFoundError ignored) {
                rxSupported = false;
            }
        }
        return null;
    }

    /**
     * Starts true and only ever changes to false. It is an instance field, so each factory
     * instance learns this separately.
     */
    public boolean rxSupported = true;

    public static final class RawBodyConverter implements Converter2 {

        public static final RawBodyConverter INSTANCE = new RawBodyConverter();

        @Override
        public Object convert(Object value) {
            // Leaves the body open, so whoever receives it must close it. This is what the
            // @Streaming path depends on.
            return (ResponseBody) value;
        }
    }

    public static final class BodyReadConverter implements Converter2 {

        public static final BodyReadConverter INSTANCE = new BodyReadConverter();

        @Override
        public Object convert(Object value) {
            ResponseBody body = (ResponseBody) value;
            // The body is closed in finally, so it is released even if readBody throws.
            try {
                return ReflectionUtils.readBody(body);
            }finally {
                body.close();
            }
        }
    }

    public static final class VoidBodyConverter implements Converter2 {
        public static final VoidBodyConverter INSTANCE = new VoidBodyConverter();

        /**
         * Closes the body without reading it and yields null, the only value a Void can hold.
         */
        @Override
        public Object convert(Object value) {
            ((ResponseBody) value).close();
            return null;
        }
    }

    public static final class CompletableBodyConverter implements Converter2 {
        public static final CompletableBodyConverter INSTANCE = new CompletableBodyConverter();

        @Override
        public Object convert(Object value) {
            ((ResponseBody) value).close();
            return Unit.INSTANCE;
        }
    }

    public static final class ResponseConverter implements Converter2 {
        public static final ResponseConverter INSTANCE = new ResponseConverter();

        @Override
        public Object convert(Object value) {
            return (Response2) value;
        }
    }

    public static final class ToStringConverter implements Converter2 {

        public static final ToStringConverter INSTANCE = new ToStringConverter();

        @Override
        public Object convert(Object value) {
            return value.toString();
        }
    }
}
