/*
 * Base for design items edited with a single SeekBar. It supplies the seek-bar layout, keeps the
 * bar in seekBar and listens to it, leaving subclasses to fill in the bar and implement
 * onStopTrackingTouch.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.example.raccoon.dialogwidget.R;

/**
 * A design item with one seek bar (R.id.seek_bar) under its chip title. Subclasses put the stored
 * value on the bar and save the new one when the drag ends (onStopTrackingTouch), so one drag
 * writes the style once.
 */
public abstract class SeekBarItem extends DesignItemBase implements SeekBar.OnSeekBarChangeListener {
    /**
     * This is null until bindView runs, so subclasses that override bindView call super first to
     * have the bar before they set it.
     */
    public SeekBar seekBar;

    public SeekBarItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_seek_bar;
    }

    @Override
    public void bindView(View view) {
        seekBar = view.findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
    }

    /** Nothing is saved while dragging; see onStopTrackingTouch. */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
}
