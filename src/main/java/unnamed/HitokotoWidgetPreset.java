/*
 * Builds the gallery preview for the daily-quote widget from the default preset widget. It sets a
 * translucent bubble, its own font colour and type, a fixed quote and an author line, then renders
 * the result at 90% scale; createView renders a stored widget as it is.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * 每日一言
 */
public class HitokotoWidgetPreset implements PreviewImages.CardViewCreator {
    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context, appWidget);
    }


    @Override
    public View createPreview(Context context) {
        AppWidget appWidget = PreviewImages.getAppWidget(this);

        WidgetFeature feature = appWidget.getWidgetFeature();
        WidgetStyle style = appWidget.getWidgetStyle();
        style.setBubbleColor("#73FFFFFF");
        style.setFontColor("#455a64");
        style.setFontType(1);
        feature.setChatContent("我做得最正确的一件事就是买了会话微件会员");
        // The author line shown under the quote; createView() uses whatever the stored feature holds
        // instead.
        feature.setHitokotoAnother("小林");

        // Rendering happens after all the setters, so the preview picks up every override above.
        View view = PreviewImages.createView(context, appWidget);
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        return view;
    }
}
