/*
 * Binds a seek bar to the widget style's clock font size. Size is progress plus 18, so progress 0
 * means 18 and progress 12 means 30. Dragging only updates the label, and saving happens when the
 * drag is released.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

public class ClockFontSizePicker extends DesignItemBase implements SeekBar.OnSeekBarChangeListener {
    public TextView valueText;

    public ClockFontSizePicker(DesignTab.TabHolder viewFactory) {
        super(viewFactory);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads getProgress() instead of progress; both hold the same value.
        valueText.setText("" + (seekBar.getProgress() + 18));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saves only when hasPermission returns true. Otherwise the label and the stored size stay
        // unchanged.
        if (PermissionChecker.hasPermission(getContext())) {
            // The offset of 18 must match the subtraction in bindView.
            int fontSize = seekBar.getProgress() + 18;
            valueText.setText("" + fontSize);
            WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
            widgetStyle.setClockFontSize(fontSize);
            widgetStyle.update(widgetStyle.getId());
            notifyRemoteViewUpdated();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.char_alpha_single_line;
    }

    @Override
    public void bindView(View view) {
        SeekBar seekBar = view.findViewById(R.id.alpha);
        valueText = view.findViewById(R.id.text);
        //读取时钟字体大小
        int fontSize = WidgetDesignActivity.appWidget.getWidgetStyle().getClockFontSize();
        valueText.setText("" + fontSize);
        // A stored size below 18 would ask for negative progress, which ProgressBar clamps to its
        // minimum.
        seekBar.setProgress(fontSize - 18);
        // Attached after setProgress, so the initial value fires no callback.
        seekBar.setOnSeekBarChangeListener(this);
    }
}
