/*
 * Dialog button handler. It sets only the font colour captured at construction on the edited
 * style, saves the style by its id, and asks the page to refresh the widget. The bubble colour and
 * the background stay as they are.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Gives the right (own) bubble's text the tapped font colour.
 */
public class RightFontColorListener implements DialogInterface.OnClickListener {
    public final ChatFontColorPage page;
    public final String color;

    public RightFontColorListener(ChatFontColorPage page, String color) {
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
