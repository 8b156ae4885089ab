package unnamed;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.ToDoItem;

import java.util.List;

/**
 * Every to-do of one widget (guid = the widget feature's todoId), in the widget's order; done
 * items are struck through. The list shows emptyView while there is none.
 */
public class TodoListAdapter extends ListRowsAdapter<ToDoItem> {

    public TodoListAdapter(ListView listView, TextView emptyView, AppWidget widget) {
        this(listView, emptyView, ToDoItem.getList(widget.getWidgetFeature().getTodoId()));
    }

    /** Shows the given to-dos (CalendarTodoAdapter passes those of one day). */
    protected TodoListAdapter(ListView listView, TextView emptyView, List<ToDoItem> items) {
        super(items);
        listView.setEmptyView(emptyView);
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
        // Both branches are needed because a recycled row keeps the flag of the item it showed
        // last; status 1 strikes through, and any other value clears the flag.
        if (item.getStatus() == 1) {
            titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            titleView.setPaintFlags(titleView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        return view;
    }
}
