package unnamed;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

public class FontColorPage extends ColorPageBase {

	public FontColorPage(DesignTabs.TabHolder tabHolder) {
		super(tabHolder);
	}

	@Override
    public void applyFontColor(String color) {
        // The color is written to the shared style and saved under its own id before the preview
        // is refreshed.
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        widgetStyle.setFontColor(color);
        widgetStyle.update(widgetStyle.getId());

        dispatchDataChangedIfNeeded();
    }
}
