/*
 * Makes a random id string made of the prefix plus 32 hex characters.
 */
package unnamed;

import java.util.UUID;

/**
 * Makes the unique ids that tie a widget to its rows (to-do list, goal, clipboard, chat).
 */
public final class IdFactory {
    private IdFactory() {
    }

    public static String create(String prefix) {
        // A UUID is 36 characters; removing its four hyphens leaves 32. For example, the prefix
        // "a" gives a 33-character id.
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }
}
