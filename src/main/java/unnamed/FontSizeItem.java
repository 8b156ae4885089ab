/*
 * Saves the custom text font size as seek bar progress plus 10 when a drag ends, and shows the
 * size in the chip text.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Font size seek bar
 */
public class FontSizeItem extends SeekBarItem {
    public FontSizeItem(DesignTab.TabHolder viewFactory) {
        super(viewFactory);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress 0 stores 10 and progress 14 stores 24.
        int fontSize = seekBar.getProgress() + 10;
        setChipText(String.format("设置自定义文本字体大小(当前大小:%d)", fontSize));
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        widgetStyle.setFontSize(fontSize);
        widgetStyle.update(widgetStyle.getId());
        notifyRemoteViewUpdated();
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // Runs after super.bindView and shows the stored size in the chip text.
        setChipText(String.format("设置自定义文本字体大小(当前大小:%d)",
                WidgetDesignActivity.appWidget.getWidgetStyle().getFontSize()));
    }
}
