/*
 * Opens an input dialog when the input_clock_format view is clicked, prefilled with the stored
 * clock format or a default. Confirming non-empty text writes it into the widget feature, saves it
 * by id and requests a widget redraw. Empty text only shows a toast and skips dismiss(). The
 * neutral button shows a format table while the input dialog stays open.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * Show Clock format input dialog
 */
public class ClockFormatItem extends DesignItemBase implements View.OnClickListener {
    public ClockFormatItem(DesignTab.TabHolder designTab) {
        super(designTab);
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.input_clock_format).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.input_clock_format;
    }

    @Override
    public void onClick(View view) {
        InputDialogBuilder inputDialog = new InputDialogBuilder(getContext());
        inputDialog.setPositiveButton("确定", null);
        inputDialog.setNeutralButton("时间格式表", null);
        inputDialog.setNegativeButton("取消", null);
        inputDialog.setTitle("设置时钟显示格式");
        InputDialogBuilder.DialogListener dialogListener = new InputDialogBuilder.DialogListener() {

            @Override
            public void onPositiveClick(AlertDialog dialog, EditText editText) {
                String format = editText.getText().toString();
                // isEmpty rejects null and "", but whitespace such as " " passes and is saved.
                if (TextUtils.isEmpty(format))
                    FrameWorkWidget.showToast(getContext(), "请填写时钟显示格式");
                else {
                    WidgetFeature widgetFeature = WidgetDesignActivity.appWidget.getWidgetFeature();
                    widgetFeature.setClockFormat(format);
                    // Writes the changed feature back under its own id before the redraw is
                    // requested.
                    widgetFeature.update(widgetFeature.getId());
                    // Depends on WidgetDesignActivity.appWidget being set before the click.
                    FrameWorkWidget.requestUpdateView(getContext(), WidgetDesignActivity.appWidget);
                    dialog.dismiss();
                }
            }

            @Override
            public void onNegativeClick(AlertDialog dialog, EditText editText) {
                dialog.dismiss();
            }
            @Override
            public void onNeutralClick(AlertDialog dialog, EditText editText) {
                // The input dialog is not dismissed, so the user returns to it after the table.
                new TimeFormatTableDialog(getContext());
            }

            // Dismissal needs no cleanup here.
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        };
        inputDialog.listener = dialogListener;
        String clockFormat = WidgetDesignActivity
                .appWidget.getWidgetFeature().getClockFormat();
        // The fallback gives month/day with 24-hour time.
        inputDialog.setInputText(TextUtils.isEmpty(clockFormat) ? "MM/dd HH:mm" : clockFormat);
        inputDialog.show();
    }
}
