/*
 * Static helpers: a lookup that turns an id into text, null and empty checks, argument guards and
 * a case-folding normaliser.
 */
package unnamed;

import java.util.Locale;

/**
 * The app's hidden-string table and small string/argument checks.
 *
 * get(long) stands for a lookup of a hidden text by its id. The hidden texts are not in this
 * program: it returns a placeholder made from the id, never the text.
 */
public final class StringTable {
    private StringTable() {
    }

    public static String get(long id) {
        // get(42) returns "hidden42", and a negative id keeps its sign, as in "hidden-5".
        return "hidden" + id;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * The value is returned so the check can sit inline in an assignment; null throws with the
     * given message.
     */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static String normalize(String s) {
        // Null gives "" instead of throwing, and Locale.ENGLISH keeps the case folding independent
        // of the device language.
        return s == null ? "" : s.toLowerCase(Locale.ENGLISH).trim();
    }
}
