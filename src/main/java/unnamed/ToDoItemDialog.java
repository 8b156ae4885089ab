/*
 * Loads the tapped to-do by the id in the fragment arguments and shows an input dialog with save,
 * delete and copy buttons; if the row is gone, it tells the user, redraws the widget and closes
 * the task instead.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.app.db.ToDoItem;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import org.litepal.LitePal;

/**
 * Edits, deletes or copies one to-do of the widget (row extra "APPWIDGET_TODO_ITEM_ID"); the buttons
 * are handled by ToDoItemDialogListener.
 */
public class ToDoItemDialog extends BaseDialogFragment {

    @Override
    public void onBindView(View view) {
        ToDoItem item = LitePal.find(ToDoItem.class, requireArguments().getLong("APPWIDGET_TODO_ITEM_ID"));
        // The row may have been deleted since the widget was drawn.
        if (item == null) {
            FrameWorkWidget.showToast(getContext(), "该待办已不存在");
            // The redraw makes the widget stop listing the missing to-do before the task closes.
            FrameWorkWidget.requestUpdateView(getContext(), appWidget);
            getActivity().finishAndRemoveTask();
            return;
        }
        InputDialogBuilder builder = new InputDialogBuilder(getContext());
        builder.setTitle("编辑ToDo");
        ToDoItemDialogListener listener = new ToDoItemDialogListener(this, item);
        builder.listener = listener;
        listener.populateTitle(builder.input);
        // The buttons get null click listeners here; builder.listener receives their clicks.
        builder.setPositiveButton("保存", null)
                .setNegativeButton("删除", null)
                .setNeutralButton("复制", null);
        builder.show();
    }
}
