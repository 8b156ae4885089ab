package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.internal.LazilyParsedNumber;

import java.math.BigInteger;
import java.util.Objects;

/**
 * <p>A class representing a JSON primitive value.
 *
 * <p>Instances of this class are immutable.
 */
public final class PrimitiveValue extends JsonElement {
    /**
     * Each constructor rejects null, so this holds a non-null Boolean, Number or String.
     */
    public final Object value;

    /**
     * Create a primitive containing a boolean value
     *
     * @param bool the value to create the primitive with.
     */
    public PrimitiveValue(Boolean bool) {
        this.value = Objects.requireNonNull(bool);
    }

    /**
     * Create a primitive containing a Number value
     *
     * @param number the value to create the primitive with.
     */
    public PrimitiveValue(Number number) {
        this.value = Objects.requireNonNull(number);
    }

    /**
     * Create a primitive containing a String value.
     *
     * @param string the value to create the primitive with.
     */
    public PrimitiveValue(String string) {
        this.value = Objects.requireNonNull(string);
    }

    /**
     * Returns the same object, since it is immutable.
     */
    @Override
    public PrimitiveValue deepCopy() {
        return this;
    }

    /**
     * Convenience method to get the contained boolean value.
     *
     * @return the contained boolean value
     */
    public boolean getAsBoolean() {
        Object primitive = value;
        // A String is true only for "true", ignoring case. A Number always gives false.
        return primitive instanceof Boolean ? (Boolean) primitive : Boolean.parseBoolean(getAsString());
    }

    /**
     * Convenience method to get this element as a Number.
     *
     * <p>If this primitive wraps a string, a lazily parsed {@code Number} is created.
     *
     * @return this element as a {@link Number}.
     */
    public Number getAsNumber() {
        // A String value is not parsed until the returned number is used.
        return value instanceof String ? new LazilyParsedNumber((String) value) : (Number) value;
    }

    /**
     * Convenience method to get this element as a String.
     *
     * <p>If this primitive wraps a number, it is converted to a string using
     * {@link Number#toString()}.
     *
     * @return this element as a String.
     */
    public String getAsString() {
        Object primitive = value;
        return primitive instanceof Number ?
                getAsNumber().toString() :
                primitive instanceof Boolean ? ((Boolean) primitive).toString() : (String) primitive;
    }

    /**
     * Only integral boxed types count. A String such as "5" is not integral.
     */
    public static boolean isIntegral(PrimitiveValue primitive) {
        Object _value = primitive.value;
        if (_value instanceof Number) {
            Number number = (Number) _value;
            return (number instanceof BigInteger) ||
                    (number instanceof Long) || (number instanceof Integer)
                    || (number instanceof Short) || (number instanceof Byte);
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PrimitiveValue fellow = (PrimitiveValue) obj;

        if (value == null) {
            return fellow.value == null;
        }

        // Special case ints and floating point values so that they are not
        // measured unequal if their mathematical values are equal.
        if (isIntegral(this) && isIntegral(fellow)) {
            return getAsNumber().longValue() == fellow.getAsNumber().longValue();
        }

        // Mixed numbers compare as doubles, so Integer 1 equals Double 1.0.
        if (value instanceof Number && fellow.value instanceof Number) {
            double a = getAsNumber().doubleValue();
            // two NaN values are treated as equal
            double b = fellow.getAsNumber().doubleValue();
            return a == b || a != a && b != b;
        }
        // A string and a number are never equal, e.g. "1" and 1.
        return value.equals(fellow.value);
    }

    @Override
    public int hashCode() {
        if (value == null) {
            return 31;
        }

        // Integral values hash through their long value, so Integer 7 and Long 7 hash alike.
        if (isIntegral(this)) {
            long value = getAsNumber().longValue();
            return (int) (value ^ (value >>> 32));
        }
        if (value instanceof Number) {
            long value = Double.doubleToLongBits(getAsNumber().doubleValue());
            return (int) (value ^ (value >>> 32));
        }
        return value.hashCode();
    }
}
