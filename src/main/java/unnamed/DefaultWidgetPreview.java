package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;

public class DefaultWidgetPreview implements WidgetViews.WidgetBuilder {
    @Override
    public View createPreview(Context context, AppWidget appWidget) {
        return WidgetViews.createView(context, appWidget);
    }

    @Override
    public View createDefaultPreview(Context context) {
        // The default preview uses a sample widget filled with sample chat text and a sample city.
        AppWidget appWidget = WidgetViews.createDefaultWidget(this);
        WidgetFeature feature = appWidget.getWidgetFeature();
        feature.setChatContent("眼前人是心上人");
        feature.setCity("北京");

        View view = WidgetViews.createView(context, appWidget);
        // Scaled to 90% on both axes. Scaling changes only drawing, not the measured layout size.
        view.setScaleY(0.9f);
        view.setScaleX(0.9f);
        return view;
    }
}
