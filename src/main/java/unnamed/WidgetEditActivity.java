/*
 * Shows an input dialog prefilled with the widget's chat content. Saving writes the text to the
 * WidgetFeature row and redraws the widget, clearing only empties the field, and any dismissal
 * finishes the hosting task.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * Edits the text of a text, chip-text, note or marquee widget (its WidgetFeature chat content),
 * opened by a tap on the widget through DialogActivity.
 */
public class WidgetEditActivity extends BaseDialogFragment {

    @Override
    public void onBindView(View view) {
        final WidgetFeature feature = appWidget.getWidgetFeature();
        InputDialogBuilder builder = new InputDialogBuilder(getContext());
        builder.setTitle("编辑文字");
        builder.setInputText(feature.getChatContent());
        builder.listener = new InputSaveListener() {
            @Override
            public boolean save(String text) {
                // Saved first, then the widget is redrawn from the same widget data.
                feature.setChatContent(text);
                // update with the feature's own id writes the changed columns to that same row.
                feature.update(feature.getId());
                FrameWorkWidget.requestUpdateView(getContext(), appWidget);
                // Returning true lets the dialog close, after which onDismiss below ends the task.
                return true;
            }

            @Override
            public void onNeutralClick(AlertDialog dialog, EditText input) {
                // Clearing empties the field but keeps the dialog open.
                input.setText("");
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                // finishAndRemoveTask also removes the task from the recent tasks, so closing the
                // dialog in any way leaves nothing behind.
                getActivity().finishAndRemoveTask();
            }
        };
        builder.setPositiveButton("保存", null)
                .setNegativeButton("取消", null)
                .setNeutralButton("清空", null);
        builder.show();
    }
}
