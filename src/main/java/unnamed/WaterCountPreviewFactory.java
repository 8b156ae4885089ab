/*
 * Card creator whose live view is the base widget view unchanged. Its preview fills a widget
 * template with sample bubble, font, direction and count settings, with a count of 5 under the
 * label 今日喝水次数, then shrinks the view to 90 percent.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

public class WaterCountPreviewFactory implements PreviewImages.CardViewCreator {

    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context, appWidget);
    }

    @Override
    public View createPreview(Context context) {
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetFeature feature = appWidget.getWidgetFeature();
        WidgetStyle style = appWidget.getWidgetStyle();
        style.setBubbleColor("#80ffffff");
        style.setFontColor("#455a64");
        feature.setCountFormatText("今日喝水次数");
        style.setDirection(1);
        feature.setCountNum(5);

        // The settings are applied before createView so the built view reflects them.
        View view = PreviewImages.createView(context, appWidget);
        view.setScaleX(.9f);
        view.setScaleY(.9f);
        return view;
    }

}
