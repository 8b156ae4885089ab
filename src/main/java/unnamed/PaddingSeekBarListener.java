/*
 * Binds a SeekBar to the widget style's image padding. bindView loads the stored padding into the
 * bar and then registers this listener. Only the end of a drag writes the value, saves the style
 * and asks for a remote view refresh.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

public class PaddingSeekBarListener extends DesignItemBase implements SeekBar.OnSeekBarChangeListener {
    public PaddingSeekBarListener(DesignTab.TabHolder holder) {
        super(holder);
    }

    /**
     * Left empty, so moving the thumb changes nothing stored until tracking stops.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // getContext() yields the context of the design tab that owns the holder
        if (PermissionChecker.hasPermission(getContext())) {
            // Runs only when PermissionChecker.hasPermission is true. Otherwise the drag is
            // dropped and the bar keeps the new position without saving it.
            WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
            // The bar's progress is stored as the padding value unchanged.
            widgetStyle.setImgPadding(seekBar.getProgress());
            widgetStyle.update(widgetStyle.getId());
            // update
            notifyRemoteViewUpdated();
        }
    }

    @Override
    public void bindView(View rootView) {
        SeekBar seekBar = rootView.findViewById(R.id.padding_seek_bar);
        int progress = WidgetDesignActivity.appWidget.getWidgetStyle().getImgPadding();
        // Progress is set before the listener is attached, so loading the saved value triggers no
        // callback.
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_padding_expansion;
    }
}
