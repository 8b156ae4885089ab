package com.example.raccoon.dialogwidget.widget.todo.activity;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.ToDoItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.WidgetType;

/** The to-do sort screen: the widget's to-dos in order, one dragged up, the order saved. */
@RunWith(RobolectricTestRunner.class)
public class ToDoSortActivityTest {

    private static List<String> titles(List<ToDoItem> items) {
        List<String> titles = new ArrayList<>();
        for (ToDoItem item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    private static String row(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sort_title)).getText().toString();
    }

    @Test
    public void draggingTheLastToDoToTheTopSavesTheNewOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LitePal.deleteAll(ToDoItem.class);
        // The items are saved in this order under one guid, and this is also the order the sort
        // list first shows.
        for (String title : new String[]{"洗衣服", "买菜", "做饭"}) {
            ToDoItem item = new ToDoItem();
            item.setGuid("sorted");
            item.setTitle(title);
            item.save();
        }
        AppWidget widget = new AppWidget();
        // The widget is saved, and it is also passed whole in the intent extra that the activity
        // reads.
        widget.setAppWidgetId(41);
        widget.setAppWidgetType(WidgetType.TODO.type);
        widget.getWidgetFeature().setTodoId("sorted");
        widget.save();

        Intent intent = new Intent(app, ToDoSortActivity.class).putExtra("AW_PROVIDER_WIDGET_DATA", widget);
        try (ActivityController<ToDoSortActivity> controller = Robolectric.buildActivity(ToDoSortActivity.class, intent).setup()) {
            ToDoSortActivity activity = controller.get();
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // Running the pending main-looper work lets the list bind its rows before they are
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("洗衣服", row(list, 0));
            assertEquals("做饭", row(list, 2));

            // the drag of the last row onto the first, as ItemTouchHelper reports it
            activity.new DragCallback().onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(0));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("做饭", row(list, 0));
            assertEquals("洗衣服", row(list, 1));

            activity.findViewById(R.id.sort_done).performClick();
            // The test waits until the activity is finishing before it reads the saved order.
            waitFor(activity::isFinishing);
            assertEquals(List.of("做饭", "洗衣服", "买菜"), titles(ToDoItem.getList("sorted")));
            Intent redraw = null;
            // All started services are drained and the last one with the update action is kept,
            // since other services may have been started too.
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                if ("ACTION_UPDATE_TYPE_WIDGET".equals(next.getAction())) redraw = next;
            }
            assertEquals("ACTION_UPDATE_TYPE_WIDGET", redraw.getAction());
            assertEquals(WidgetType.TODO.type, redraw.getIntExtra("AW_PROVIDER_WIDGET_TYPE_ID", -1));
        }
    }
}
