/*
 * An empty final class that implements Marker.
 */
package unnamed;

public final class EmptyPlaceholder implements Marker {
}
