package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.app.bean.TargetData;
import com.example.raccoon.dialogwidget.app.db.TargetItem;
import com.example.raccoon.dialogwidget.app.db.ToDoItem;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.widget.target.TargetItemView;
import com.example.raccoon.dialogwidget.widget.todo.ToDoItemView;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the widgets whose items belong to the widget by a feature id, chosen by kind: 0 the
 * targets (TargetService, guid = targetId), 1 the to-dos (ToDoService, guid = todoId).
 */
public class WidgetFeatureTargets extends BaseRemoteViewsFactory<Object> {
    public final int kind;

    public WidgetFeatureTargets(Context context, Intent intent, int kind) {
        super(context, intent);
        this.kind = kind;
    }

    @Override
    public List<Object> loadItems() {
        WidgetFeature feature = widget.getWidgetFeature();
        return kind == 0 ? new ArrayList<Object>(getTargets(feature)) : new ArrayList<Object>(ToDoItem.getList(feature.getTodoId()));
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Any kind other than 0 is treated as to-dos, matching loadItems.
        if (kind == 0) {
            TargetItemView targetView = new TargetItemView(context, widget);
            targetView.value = (TargetData) items.get(position);
            targetView.bindItem();
            return targetView;
        }
        ToDoItemView todoView = new ToDoItemView(context, widget);
        todoView.value = (ToDoItem) items.get(position);
        todoView.bindTodoItem();
        return todoView;
    }

    /** The widget's targets in the order they were added, each with its progress logs. */
    public static ArrayList<TargetData> getTargets(WidgetFeature feature) {
        ArrayList<TargetData> targets = new ArrayList<>();
        // A widget with no targets yields an empty list.
        for (TargetItem item : LitePal.where("guid = ?", feature.getTargetId()).find(TargetItem.class)) {
            TargetData data = new TargetData();
            data.setTargetItem(item);
            data.setTargetItemLogList();
            targets.add(data);
        }
        return targets;
    }
}
