/*
 * Value key built from up to three classes, compared and hashed by those classes. first and second
 * are required when equals or hashCode runs; third may be null, and two null thirds count as
 * equal.
 */
package unnamed;

import com.bumptech.glide.util.Util;

public class ServiceKey {

    public Class<?> first;

    public Class<?> second;

    public Class<?> third;

    public ServiceKey() {

    }

    public ServiceKey(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ServiceKey.class != o.getClass()) {
            return false;
        }

        ServiceKey that = (ServiceKey) o;

        // first and second are dereferenced directly, so a key with either left null throws
        // NullPointerException here and in hashCode.
        if (!first.equals(that.first)) {
            return false;
        }
        if (!second.equals(that.second)) {
            return false;
        }
        return Util.bothNullOrEqual(third, that.third);
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        // A null third hashes as 0, matching equals, where two nulls compare equal.
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The text omits third.
        return ChineseNumerals.newBuilder("MultiClassKey{first=")
                .append(first)
                .append(", second=")
                .append(second)
                .append('}')
                .toString();
    }

}
