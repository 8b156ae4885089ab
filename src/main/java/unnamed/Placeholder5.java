/*
 * Empty interface that exposes one shared anonymous instance, EMPTY_INSTANCE, adding nothing.
 */
package unnamed;

public interface Placeholder5 {
    public static final Placeholder5 EMPTY_INSTANCE = new Placeholder5() {};
}
