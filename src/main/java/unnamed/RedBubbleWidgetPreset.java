/*
 * Builds the red-bubble preview: the default preset widget gets a red bubble and white text and is
 * rendered at 90% scale. Only the colours change, so the text comes from
 * PreviewImages.getAppWidget.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * 纯红色预览图
 */
public class RedBubbleWidgetPreset implements PreviewImages.CardViewCreator {
    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context, appWidget);
    }

    @Override
    public View createPreview(Context context) {
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetStyle style = appWidget.getWidgetStyle();
        style.setBubbleColor("#f44336");
        style.setFontColor("#ffffff");

        // Scaling is applied after rendering; createView above renders unscaled.
        View view = PreviewImages.createView(context, appWidget);
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        return view;
    }
}
