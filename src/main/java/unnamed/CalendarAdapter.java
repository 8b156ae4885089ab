/*
 * Binds each CheckInCalendarItem of the month to a day cell, reusing the cell view the grid hands
 * back.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.bean.CheckInCalendarItem;

import java.util.List;

/**
 * The month grid of the check-in detail page: each cell shows the day and its lunar label, a mark
 * on checked-in days, the item's first day in bold and today highlighted. Padding cells (empty day)
 * stay blank.
 */
public class CalendarAdapter extends ListRowsAdapter<CheckInCalendarItem> {

    public CalendarAdapter(List<CheckInCalendarItem> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled through convertView, so every field below is set on each call to
        // overwrite the previous day's values.
        View view = convertView != null ? convertView
                : View.inflate(parent.getContext(), R.layout.item_check_in_calendar_day, null);
        CheckInCalendarItem item = items.get(position);
        TextView dayView = view.findViewById(R.id.calendar_day);
        TextView lunarView = view.findViewById(R.id.calendar_lunar);
        View checkView = view.findViewById(R.id.calendar_check);
        dayView.setText(item.getDay());
        lunarView.setText(item.getLunarDay());
        // INVISIBLE rather than GONE keeps the cell's size the same whether or not the day is
        // checked in.
        checkView.setVisibility(item.isCheckIn() ? View.VISIBLE : View.INVISIBLE);
        // isStart is the item's creation day, isEnd is today (CheckInDetailActivity.loadMonth).
        dayView.setTypeface(null, item.isStart() ? Typeface.BOLD : Typeface.NORMAL);
        // Only the activated state is set here; how today looks is left to the cell's drawables.
        view.setActivated(item.isEnd());
        return view;
    }
}
