package unnamed;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.ToDoItem;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The to-dos of one widget on one calendar day; done items are struck through. The list shows
 * emptyView while there is none. loadItems reloads after an add (the caller then calls
 * notifyDataSetChanged).
 */
public class CalendarTodoAdapter extends BaseAdapter {
    public List<ToDoItem> items = new ArrayList<>();

    public CalendarTodoAdapter(ListView listView, TextView emptyView, AppWidget widget, long day) {
        loadItems(widget.getWidgetFeature().getTodoId(), day);
        listView.setEmptyView(emptyView);
    }

    /**
     * The to-dos of guid whose calendarTime falls on the same local day as day (from that day's
     * midnight to the next), in the order they were added.
     */
    public void loadItems(String guid, long day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        items = LitePal.where("guid = ? and calendarTime >= ? and calendarTime < ?",
                guid, String.valueOf(start), String.valueOf(calendar.getTimeInMillis()))
                .order("id asc").find(ToDoItem.class);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : View.inflate(parent.getContext(), android.R.layout.simple_list_item_1, null);
        TextView titleView = view.findViewById(android.R.id.text1);
        ToDoItem item = items.get(position);
        titleView.setText(item.getTitle());
        if (item.getStatus() == 1) {
            titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            titleView.setPaintFlags(titleView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        return view;
    }
}
