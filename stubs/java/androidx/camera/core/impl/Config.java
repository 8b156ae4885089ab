// Stand-in for CameraX's androidx.camera.core.impl.Config (androidx.camera:camera-core; CameraX is a
// device library and is not served here): a plain stand-in with only the members the app calls
// (through unnamed.ChineseNumerals' configuration outlines and unnamed.IoExecutorKey).
package androidx.camera.core.impl;

import java.util.Set;

/** A set of options, each with a value and a priority. */
public interface Config {

    /** The value of the option; throws IllegalArgumentException when the option is not set. */
    <ValueT> ValueT retrieveOption(Option<ValueT> id);

    /** The value of the option, or valueIfMissing when the option is not set. */
    <ValueT> ValueT retrieveOption(Option<ValueT> id, ValueT valueIfMissing);

    /** Every option that is set. */
    Set<Option<?>> listOptions();

    /** The priority the option was set with; throws IllegalArgumentException when it is not set. */
    OptionPriority getOptionPriority(Option<?> opt);

    /** The key of one option: an id and the class of its value. Equal ids and classes are one option. */
    final class Option<T> {
        private final String id;
        private final Class<?> valueClass;

        private Option(String id, Class<?> valueClass) {
            this.id = id;
            this.valueClass = valueClass;
        }

        public static <T> Option<T> create(String id, Class<?> valueClass) {
            return new Option<>(id, valueClass);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Option)) {
                return false;
            }
            Option<?> other = (Option<?>) o;
            return id.equals(other.id) && valueClass.equals(other.valueClass);
        }

        @Override
        public int hashCode() {
            return id.hashCode() * 31 + valueClass.hashCode();
        }
    }

    /** How an option's value was set, from the strongest to the weakest. */
    enum OptionPriority {
        ALWAYS_OVERRIDE,
        REQUIRED,
        OPTIONAL
    }
}
