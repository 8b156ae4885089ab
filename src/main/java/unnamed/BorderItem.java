/*
 * Edits the usage sentence in an input dialog that checks for exactly one %s before saving. A
 * neutral button types %s at the cursor.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * The sentence of the usage widgets (WidgetFeature.appUsageFormat): "%s" stands for the usage
 * time, e.g. "今天已经刷了%s".
 */
public class BorderItem extends ButtonDesignItem {

    public BorderItem(DesignTab.TabHolder host) {
        super(host, "设置使用时长的显示格式");
    }

    @Override
    public void onClick(View v) {
        InputDialogBuilder dialog = InputSaveListener.dialog(getContext(), "表达式：今天已经刷了%s",
                WidgetDesignActivity.appWidget.getWidgetFeature().getAppUsageFormat(), new InputSaveListener() {
                    @Override
                    public boolean save(String format) {
                        // The widget formats the usage time into it, so it must hold exactly one %s.
                        if (format.indexOf("%s") < 0 || format.indexOf("%s") != format.lastIndexOf("%s")) {
                            FrameWorkWidget.showToast(getContext(), "表达式需包含一个%s");
                            return false;
                        }
                        WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
                        feature.setAppUsageFormat(format);
                        feature.update(feature.getId());
                        notifyWidgetDataUpdated();
                        return true;
                    }

                    @Override
                    public void onNeutralClick(AlertDialog alertDialog, EditText input) {
                        // getSelectionStart is -1 when the field has no cursor, and the max with 0
                        // then inserts at the start.
                        input.getText().insert(Math.max(input.getSelectionStart(), 0), "%s");
                    }
                });
        dialog.setNeutralButton("插入%s", null);
        dialog.show();
    }
}
