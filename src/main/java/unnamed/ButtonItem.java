/*
 * Shows the quick-start top padding on a seek bar. When the user lets go it saves the new value
 * and refreshes the chip label and the preview.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Quick-start widget: the space (dp) above the shortcut grid (WidgetStyle.quickTopPadding; a 0
 * goes back to the default 8).
 */
public class ButtonItem extends SeekBarItem {
    public ButtonItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        int padding = WidgetDesignActivity.appWidget.getWidgetStyle().getQuickTopPadding();
        // The max is set before the progress, so the stored value is clamped to 0..40 rather than
        // to the bar's previous range.
        seekBar.setMax(40);
        seekBar.setProgress(padding);
        setChipText(String.format("顶部间距(当前:%ddp)", padding));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saving only when the touch ends writes once per drag instead of on every progress step.
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        widgetStyle.setQuickTopPadding(seekBar.getProgress());
        widgetStyle.update(widgetStyle.getId());
        // The label shows the stored value, so 12 gives 顶部间距(当前:12dp).
        setChipText(String.format("顶部间距(当前:%ddp)", widgetStyle.getQuickTopPadding()));
        notifyRemoteViewUpdated();
    }
}
