/*
 * Handles a chosen bubble colour: it stores the colour on the shared widget style, syncs the
 * opacity seek bar with the colour, and asks the page to refresh the widget preview.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

public class BubbleColorClickListener implements DialogInterface.OnClickListener {

    public final String color;
    public final BubbleColorPage page;

    public BubbleColorClickListener(BubbleColorPage page, String color) {
        this.page = page;
        this.color = color;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WidgetStyle style = WidgetDesignActivity.appWidget.getWidgetStyle();
        style.setBubbleColor(color);
        // An empty image path drops any image background, so the plain colour shows.
        style.setImgBgPath("");
        style.update(style.getId());
        // The seek bar takes the colour's alpha, 0 to 255; "#80FF0000" gives 128, while a
        // six-digit "#FF0000" gives 255.
        page.setSeekBarProgress(R.id.sbProgress, Color.alpha(Color.parseColor(color)));
        page.notifyRemoteViewUpdated();
    }
}
