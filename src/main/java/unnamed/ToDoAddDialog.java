package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.example.raccoon.dialogwidget.app.db.ToDoItem;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * Adds a to-do to the list of the tapped to-do widget (items keyed by its WidgetFeature todo id).
 */
public class ToDoAddDialog extends BaseDialogFragment {

    @Override
    public void onBindView(View view) {
        InputDialogBuilder builder = new InputDialogBuilder(getContext());
        builder.setTitle("添加ToDo");
        builder.listener = new InputSaveListener() {
            @Override
            public boolean save(String title) {
                // An empty title keeps the dialog open with a hint; nothing is saved.
                if (TextUtils.isEmpty(title)) {
                    FrameWorkWidget.showToast(getContext(), "请填写输入内容");
                    return false;
                }
                ToDoItem item = new ToDoItem();
                item.setTitle(title);
                // The guid is what ties the new item to this widget's to-do list.
                item.setGuid(appWidget.getWidgetFeature().getTodoId());
                item.save();
                // The redraw is requested after save(), once the new row exists.
                FrameWorkWidget.requestUpdateView(getContext(), appWidget);
                return true;
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                // This runs after both adding and cancelling, so the hosting activity never stays
                // open behind the closed dialog.
                getActivity().finishAndRemoveTask();
            }
        };
        builder.setPositiveButton("添加", null);
        builder.setNegativeButton("取消", null);
        builder.show();
    }
}
