package unnamed;

import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Gives the right (own) bubble's text the tapped font colour.
 */
public class RightBubbleListener2 implements DialogInterface.OnClickListener {
    public final BubbleColorPage2 page;
    public final String color;

    public RightBubbleListener2(BubbleColorPage2 page, String color) {
        this.page = page;
        this.color = color;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        widgetStyle.setFontColor(color);
        widgetStyle.update(widgetStyle.getId());
        page.notifyRemoteViewUpdated();
    }
}
