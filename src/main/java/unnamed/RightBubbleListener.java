/*
 * Dialog button handler of a colour card. Of the card's colour strings only positions 0 and 4 are
 * used. It changes the edited style, clears its background picture, saves it, moves the opacity
 * bar to the new colour's alpha and refreshes the widget, in that order.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Gives the right (own) bubble the colour card's bubble colour (index 0) and font colour
 * (index 4).
 */
public class RightBubbleListener implements DialogInterface.OnClickListener {
    public final ColorPickerHolder holder;
    public final String[] colors;

    public RightBubbleListener(ColorPickerHolder holder, String[] colors) {
        this.holder = holder;
        this.colors = colors;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        // colors must hold at least five entries, or reading index 4 throws.
        widgetStyle.setBubbleColor(colors[0]);
        widgetStyle.setFontColor(colors[4]);
        // A solid bubble colour replaces the background picture, as for the other colour choices.
        widgetStyle.setImgBgPath("");
        // Saved by the style's own id before the seek bar and the widget are updated.
        widgetStyle.update(widgetStyle.getId());
        // The opacity seek bar shows the right bubble, so it follows the new colour.
        holder.setSeekBarProgress(R.id.sbProgress, ColorPickerHolder.bubbleAlpha(colors[0]));
        holder.notifyRemoteViewUpdated();
    }
}
