/*
 * Shows the counter's number format on its chip and opens the format dialog on click, with
 * CountFormatDialogListener handling the buttons. refresh is the hook for after a save: it updates
 * the chip and redraws the preview.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;

/**
 * How the counter shows its number (WidgetFeature.countFormatText, "%d" is the count): its
 * button opens the format dialog (CountFormatDialogListener).
 */
public class CounterNumberOption extends ButtonDesignItem {

    public CounterNumberOption(DesignTab.TabHolder host) {
        super(host, null);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        showFormat();
    }

    @Override
    public void onClick(View v) {
        InputDialogBuilder dialog = new InputDialogBuilder(getContext());
        dialog.setTitle("设置计数显示格式");
        dialog.setPositiveButton("确定", null);
        dialog.setNeutralButton("插入%d", null);
        dialog.setNegativeButton("默认", null);
        CountFormatDialogListener listener = new CountFormatDialogListener(this);
        dialog.listener = listener;
        // The stored format is loaded into the field before the dialog is shown, so it opens with
        // the current value.
        listener.loadFormat(dialog.input);
        dialog.show();
    }

    /** After the format was saved: shows it in the chip and redraws the preview. */
    public void refresh() {
        showFormat();
        notifyRemoteViewUpdated();
    }

    private void showFormat() {
        // The chip reads the in-memory widget feature, and a null format would show as "null"
        // through string concatenation.
        setChipText("计数显示格式：" + WidgetDesignActivity.appWidget.getWidgetFeature().getCountFormatText());
    }
}
