/*
 * Joins a URL's encoded path with '?' and its encoded query when one exists.
 */
package unnamed;

import okhttp3.HttpUrl;

public final class TokenFormatter {
    public static String format(HttpUrl pair) {
        String result = pair.encodedPath();
        String second = pair.encodedQuery();
        return second != null ? result + '?' + second : result;
    }
}
