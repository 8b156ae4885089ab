package com.example.raccoon.dialogwidget.widget.todo;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.ToDoItem;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;
import com.example.raccoon.dialogwidgetx.appwidget.ShadowHomeScreenWidgets;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ToDoAddDialog;
import unnamed.ToDoItemDialog;
import unnamed.WidgetType;

/** The to-do list on the home screen: adding, ticking off, and a row's edit/copy/delete dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHomeScreenWidgets.class)
public class ToDoViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The table is emptied so each test starts from the empty list that its first assertions
        // expect.
        LitePal.deleteAll(ToDoItem.class);
        host = freshHost(app);
    }

    /** The home screen's list: the rows of the bound ToDoService, reloaded when told. */
    private ListView showRows(int id) throws Exception {
        return host.showRows(id, R.id.todo_item_list, ToDoService.class);
    }

    private static String text(View row, int viewId) {
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    /**
     * A tap on a row (its root: the list's item click) or on a view inside it: the fill-in intent
     * sent through the list's template.
     */
    private void tapInRow(ListView list, int position, int viewId) throws Exception {
        View row = list.getChildAt(position);
        // The root view stands for the whole row, so it is clicked as a list item; any other id is
        // a child view and is clicked directly.
        if (row.getId() == viewId) {
            list.performItemClick(row, position, position);
        } else {
            row.findViewById(viewId).performClick();
        }
        host.afterTap();
    }

    @Test
    public void addedToDoIsTickedOffAndBackOnItsCheckMark() throws Exception {
        // To-do id "mine" ties this widget to items whose guid is mine. With no chat content set,
        // the title falls back to the default checked next.
        int id = host.place(WidgetType.TODO, widget -> widget.getWidgetFeature().setTodoId("mine"));
        assertEquals("待办清单", text(host.view(id), R.id.todo_item_list_title));
        assertEquals(View.VISIBLE, showRows(id).getEmptyView().getVisibility());

        host.tap(id, R.id.todo_action_add);
        DialogActivity dialogPage = host.openDialogPage(ToDoAddDialog.class);
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.dialog_input)).setText("买菜");
        // Positive saves the typed to-do and finishes the dialog page that the add tap opened.
        host.press(add, DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogPage.isFinishing());

        ListView list = showRows(id);
        assertEquals(1, list.getChildCount());
        assertEquals("买菜", text(list.getChildAt(0), R.id.todo_item_content));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.todo_item_line).getVisibility());

        // The first tap on the check mark shows the line view holding the same title. The second
        // tap hides it again and leaves status 0 in the table.
        tapInRow(list, 0, R.id.todo_item_done);
        list = showRows(id);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.todo_item_line).getVisibility());
        assertEquals("买菜", text(list.getChildAt(0), R.id.todo_item_line));

        tapInRow(list, 0, R.id.todo_item_done);
        assertEquals(View.GONE, showRows(id).getChildAt(0).findViewById(R.id.todo_item_line).getVisibility());
        assertEquals(0, LitePal.findFirst(ToDoItem.class).getStatus());
    }

    @Test
    public void rowDialogRenamesCopiesAndDeletesTheToDo() throws Exception {
        ToDoItem item = new ToDoItem();
        item.setGuid("mine");
        // The item is saved with the guid that the widget's to-do id names, so it appears as the
        // widget's only row.
        item.setTitle("写周报");
        item.save();
        int id = host.place(WidgetType.TODO, widget -> {
            widget.getWidgetFeature().setTodoId("mine");
            widget.getWidgetFeature().setChatContent("工作");
        });
        // Here the chat content replaces the default list title.
        assertEquals("工作", text(host.view(id), R.id.todo_item_list_title));

        tapInRow(showRows(id), 0, R.id.todo_item_root);
        AlertDialog edit = host.openDialog(ToDoItemDialog.class);
        EditText title = edit.findViewById(R.id.dialog_input);
        assertEquals("写周报", title.getText().toString());
        title.setText("写月报");
        host.press(edit, DialogInterface.BUTTON_POSITIVE);
        assertEquals("写月报", text(showRows(id).getChildAt(0), R.id.todo_item_content));

        tapInRow(showRows(id), 0, R.id.todo_item_root);
        host.press(host.openDialog(ToDoItemDialog.class), DialogInterface.BUTTON_NEUTRAL);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied clip holds the renamed title, so the copy reads the saved edit.
        assertEquals("写月报", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tapInRow(showRows(id), 0, R.id.todo_item_root);
        host.press(host.openDialog(ToDoItemDialog.class), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, LitePal.count(ToDoItem.class));
        // With the only item deleted, the table is empty and the list shows its empty view again.
        assertEquals(View.VISIBLE, showRows(id).getEmptyView().getVisibility());
    }
}
