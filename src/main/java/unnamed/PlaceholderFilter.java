/*
 * Filters LiveValueItem lists and names an empty placeholder; EMPTY wraps a fresh Object.
 */
package unnamed;

import java.util.List;

public interface PlaceholderFilter {
    List<LiveValueItem> filter(List<LiveValueItem> items);

    Placeholder getEmptyPlaceholder();


    public abstract class Placeholder {
        public static final Placeholder EMPTY = new ObjectPlaceholder(new Object());

        public abstract Object get();


    }
}
