/*
 * Design page that writes a chosen font colour into the style of the widget being edited.
 * applyFontColor sets the colour on the shared WidgetStyle, saves it under its own id, then
 * notifies so the widget's remote views redraw with it.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Font colour of the widget (WidgetStyle.fontColor): swatches or a colour code.
 */
public class FontColorPage extends ColorPageBase {

	public FontColorPage(DesignTab.TabHolder tabHolder) {
		super(tabHolder);
	}

	@Override
    public void applyFontColor(String color) {
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        widgetStyle.setFontColor(color);
        widgetStyle.update(widgetStyle.getId());

        notifyRemoteViewUpdated();
    }
}
