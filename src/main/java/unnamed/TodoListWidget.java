package unnamed;

import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.widget.todo.activity.ToDoSortActivity;

/**
 * To-do widget: opens ToDoSortActivity, where the widget's to-dos are put in order by dragging.
 */
public class TodoListWidget extends ButtonDesignItem {

    public TodoListWidget(DesignTab.TabHolder host) {
        super(host, "待办排序");
    }

    /**
     * WidgetDesignActivity.appWidget is static, so the sort page gets whatever widget the design
     * screen holds at the moment of the click.
     */
    @Override
    public void onClick(View v) {
        // The sort page reads the widget being designed under the key every widget page uses.
        getContext().startActivity(new Intent(getContext(), ToDoSortActivity.class)
                .putExtra("AW_PROVIDER_WIDGET_DATA", WidgetDesignActivity.appWidget));
    }
}
