/*
 * Builds a city-based preview card. It gives a sample widget record a city id, a city name and a
 * white bubble, then inflates the record through PreviewImages.createView and scales it to 90%.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

public class CityPreview implements PreviewImages.CardViewCreator {

    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context,appWidget);
    }

    @Override
    public View createPreview(Context context) {
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetFeature widgetFeature = appWidget.getWidgetFeature();
        // The city id is a fixed placeholder string for the preview rather than a real lookup key.
        widgetFeature.setCityId("preview");
        widgetFeature.setCity("北京");
        WidgetStyle widgetStyle = appWidget.getWidgetStyle();
        widgetStyle.setBubbleColor("#FFFFFF");
        // Inflation must follow the setters, because createView reads the record's feature and
        // style.
        View inflate = PreviewImages.createView(context,appWidget);
        inflate.setScaleY(0.9f);
        inflate.setScaleX(0.9f);
        return inflate;
    }
}
