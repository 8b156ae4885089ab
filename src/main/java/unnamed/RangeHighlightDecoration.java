/*
 * Draws a filled band behind runs of grid cells in a RecyclerView, once for each complete
 * start/end pair taken from materialCalendar.ͳ.Ͳ(). Each pair's millisecond bounds pass through
 * the two scratch calendars to get a year, and the adapter turns that year into a grid position.
 * The band is then drawn row by row, from the centre of the first cell to the centre of the last.
 * The vertical insets and the paint come from materialCalendar.Ϗ.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Iterator;

public class RangeHighlightDecoration extends RecyclerView.ItemDecoration {

    public final com.google.android.material.datepicker.u376 materialCalendar;
    /**
     * Scratch calendars are reused for every pair on every draw, so onDraw creates no Calendar per
     * frame.
     */
    public final Calendar startCalendar = CalendarFactory.create();
    public final Calendar endCalendar = CalendarFactory.create();

    public RangeHighlightDecoration(com.google.android.material.datepicker.u376 materialCalendar) {
        this.materialCalendar = materialCalendar;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Draws nothing unless the adapter is a DateAdapter and the layout is a grid, because the
        // positions and span count come from those two.
        if (parent.getAdapter() instanceof DateAdapter && parent.getLayoutManager() instanceof GridLayoutManager) {
            DateAdapter adapter = (DateAdapter) parent.getAdapter();
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            // Each element is cast to SelectionRange and its bounds to Long, so any other element
            // or bound type throws ClassCastException.
            for (Iterator iterator = materialCalendar.ͳ.Ͳ().iterator(); iterator.hasNext(); ) {
                SelectionRange range = (SelectionRange) iterator.next();
                // A pair missing either bound is skipped, so a half-chosen range shows no band.
                if (range.start != null && range.end != null) {
                    int highlightFirstPos, highlightLastPos;
                    startCalendar.setTimeInMillis((Long) range.start);
                    endCalendar.setTimeInMillis((Long) range.end);
                    // Only the year of each bound is passed to positionForDate.
                    highlightFirstPos = adapter.positionForDate(startCalendar.get(Calendar.YEAR));
                    highlightLastPos = adapter.positionForDate(endCalendar.get(Calendar.YEAR));
                    View firstHighlightView = layoutManager.findViewByPosition(highlightFirstPos);
                    View lastHighlightView = layoutManager.findViewByPosition(highlightLastPos);
                    // Integer division by the span count gives the row; with 3 spans, positions 4
                    // and 8 fall in rows 1 and 2.
                    int rowOfFirst = highlightFirstPos / layoutManager.mSpanCount;
                    int rowOfLast = highlightLastPos / layoutManager.mSpanCount;
                    for (int row = rowOfFirst; row <= rowOfLast; row++) {
                        int pos = row * layoutManager.mSpanCount;
                        View firstViewInRow = layoutManager.findViewByPosition(pos);
                        // Rows whose leading cell is not laid out, for example because it is
                        // scrolled off screen, get no band.
                        if (firstViewInRow == null) continue;

                        // The band covers the row's height minus the top and bottom insets.
                        int y = firstViewInRow.getTop() + materialCalendar.Ϗ.ͳ.Ͱ.top;
                        int bottom = firstViewInRow.getBottom() - materialCalendar.Ϗ.ͳ.Ͱ.bottom;

                        int left, right;
                        // Continuing the example, row 1 runs from the centre of cell 4 to the
                        // parent's right edge, and row 2 runs from x 0 to the centre of cell 8.
                        if (row == rowOfFirst) {
                            left = firstHighlightView.getLeft() + firstHighlightView.getWidth() / 2;
                        } else {
                            left = 0;
                        }
                        if (row == rowOfLast) {
                            right = lastHighlightView.getLeft() + lastHighlightView.getWidth() / 2;
                        } else {
                            right = parent.getWidth();
                        }
                        c.drawRect(left, y, right, bottom, materialCalendar.Ϗ.Ϗ);
                    }
                }
            }
        }
    }

}
