/*
 * Seek-bar item for the quick-start icon padding. bindView puts the stored size on the bar and in
 * the chip title; the end of a drag saves the new size and asks for the widget to be redrawn.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Quick-start widget: the padding (dp) around each shortcut icon (WidgetStyle.quickIconSize); a
 * larger value gives a smaller icon. Progress 0 is 1 dp, as the style treats 0 as unset.
 */
public class SliderItem extends SeekBarItem {
    public SliderItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        int size = WidgetDesignActivity.appWidget.getWidgetStyle().getQuickIconSize();
        // A max of 15 gives progress 0 to 15, which the plus-one offset maps to 1 to 16 dp.
        seekBar.setMax(15);
        seekBar.setProgress(size - 1);
        setChipText(String.format("图标内边距(当前:%ddp)", size));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // For example, progress 7 gives 8 dp, and the minimum progress 0 still saves 1.
        int size = seekBar.getProgress() + 1;
        setChipText(String.format("图标内边距(当前:%ddp)", size));
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        widgetStyle.setQuickIconSize(size);
        // The row is saved by its id before the redraw is requested.
        widgetStyle.update(widgetStyle.getId());
        notifyRemoteViewUpdated();
    }
}
