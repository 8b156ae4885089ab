/*
 * Plain data holder for the sort screens. Each Entry carries its display text and the id of the
 * row whose sort value is rewritten.
 */
package unnamed;

/**
 * Rows of the drag-to-sort screens (BaseSortActivity): each entry names one database row by id and
 * shows its title, or its remark for rows without a title (express items).
 */
public class SortItem {

    public static class Entry {
        public String title;
        public String remark;
        /** Row id of the sorted table; SortOrderSaver writes the new sort value to this row. */
        public long id;
    }
}
