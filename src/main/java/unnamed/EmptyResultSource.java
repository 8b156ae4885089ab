/*
 * Offers a shared ResultSource instance and a Callback whose class adds no members.
 */
package unnamed;

public class EmptyResultSource<R> implements ResultSource<R> {

    public static final EmptyResultSource<?> INSTANCE = new EmptyResultSource<>();
    public static final Callback<?> handler = new NoOpCallback<>();

    public static class NoOpCallback<R> implements Callback<R> {
    }
}
