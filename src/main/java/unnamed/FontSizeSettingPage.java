/*
 * Binds a seek bar to the style's font size, with progress offset by 20 so that progress 0 means
 * size 20. Dragging only updates the label; the size is saved and the remote view refreshed when
 * the drag stops.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

public class FontSizeSettingPage extends DesignItemBase implements SeekBar.OnSeekBarChangeListener {
    public FontSizeSettingPage(DesignTab.TabHolder host) {
        super(host);
    }

    public TextView fontSizeLabel;

    @Override
    public int getLayoutId() {
        return R.layout.item_design_font_size;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fontSizeLabel.setText("" + (20 + seekBar.getProgress()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Example: progress 8 gives 28, which is shown, stored with setpSiteFontSize and persisted
        // through update before the refresh.
        int fontSize = 20 + seekBar.getProgress();
        fontSizeLabel.setText("" + fontSize);

        WidgetStyle style = WidgetDesignActivity.appWidget.getWidgetStyle();
        style.setpSiteFontSize(fontSize);
        style.update(style.getId());
        notifyRemoteViewUpdated();
    }

    @Override
    public void bindView(View itemView) {
        SeekBar fontSizeSeekBar = itemView.findViewById(R.id.data_font_size);
        fontSizeLabel = itemView.findViewById(R.id.data_font_size_label);

        int fontSize = WidgetDesignActivity.appWidget.getWidgetStyle().getpSiteFontSize();
        fontSizeLabel.setText("" + fontSize);
        // fontSizeLabel is assigned before the listener is set, since onProgressChanged writes to
        // it. The listener is added only after setProgress, so this initial position is not
        // reported to it.
        fontSizeSeekBar.setProgress(fontSize - 20);
        fontSizeSeekBar.setOnSeekBarChangeListener(this);
    }
}
