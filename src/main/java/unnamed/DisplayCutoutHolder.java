/*
 * Value wrapper around a cutout object whose equality and hash follow the wrapped value. Two
 * holders of equal cutouts are equal, and so are two holders of null.
 */
package unnamed;

import java.util.Objects;

public final class DisplayCutoutHolder {
    /**
     * {@link android.view.DisplayCutout}
     */
    public final Object value;


    public DisplayCutoutHolder(Object displayCutout) {
        this.value = displayCutout;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }

        DisplayCutoutHolder that = (DisplayCutoutHolder) other;
        return Objects.equals(this.value, that.value);
    }

    @Override
    public int hashCode() {
        // Null hashes to 0, which matches equals treating two null values as equal.
        return (this.value == null) ? 0 : this.value.hashCode();
    }

    @Override
    public String toString() {
        // The text has the form DisplayCutoutCompat{value} and is built on the builder returned by
        // ChineseNumerals.newBuilder.
        return ChineseNumerals.newBuilder("DisplayCutoutCompat{")
                .append(this.value)
                .append("}")
                .toString();
    }
}
