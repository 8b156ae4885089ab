/*
 * Supplies widget card views through PreviewImages. createPreview first fills the feature of
 * PreviewImages.getAppWidget(this) with a sample chat line and city, then renders it scaled to 90%
 * on both axes.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;

public class DefaultWidgetPreview implements PreviewImages.CardViewCreator {
    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context, appWidget);
    }

    @Override
    public View createPreview(Context context) {
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetFeature feature = appWidget.getWidgetFeature();
        feature.setChatContent("眼前人是心上人");
        feature.setCity("北京");

        View view = PreviewImages.createView(context, appWidget);
        view.setScaleY(0.9f);
        view.setScaleX(0.9f);
        return view;
    }
}
