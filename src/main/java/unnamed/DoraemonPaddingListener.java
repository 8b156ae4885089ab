/*
 * Design-screen item that shows a seek bar for the doraemon padding of the widget being designed.
 * bindView fills the bar from that widget's style and registers this object as the bar's listener.
 * Only when the user lets go of the bar is the progress written into the style, passed to update
 * with the style's own id, and the remote view refreshed.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

public class DoraemonPaddingListener extends DesignItemBase implements SeekBar.OnSeekBarChangeListener
{
    public DoraemonPaddingListener(DesignTab.TabHolder tabHolder)
    {
        super(tabHolder);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // Progress changes during a drag are ignored, so one drag writes a single final value
        // instead of one per step.
        WidgetStyle ws = WidgetDesignActivity.appWidget.getWidgetStyle();
        ws.setDoraemonPadding(seekBar.getProgress());
        ws.update(ws.getId());
        notifyRemoteViewUpdated();
    }

    @Override
    public void bindView(View view)
    {
        SeekBar seekBar = view.findViewById(R.id.progress);
        seekBar.setProgress(WidgetDesignActivity.appWidget.getWidgetStyle().getDoraemonPadding());
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.item_design_doraemon_padding;
    }
}
