package unnamed;

public final class TokenFormatter {
    public static String format(TokenPair pair) {
        String result = pair.getFirst();
        String second = pair.getSecond();
        // The '?' is added only when second is present. For example, "a" and "b" give "a?b".
        return second != null ? result + '?' + second : result;
    }
}
