/*
 * Supplies a usage-time preset. Live widgets render through PreviewImages.createView, while the
 * preview sets the bubble and font colours and a formatted usage text on a default widget, then
 * scales the view to 90%.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * 预置样式
 */
public class UsageTimeBubbleWidget implements PreviewImages.CardViewCreator {

    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context, appWidget);
    }

    @Override
    public View createPreview(Context context) {
        AppWidget defaultWidget = PreviewImages.getAppWidget(this);

        WidgetFeature feature = defaultWidget.getWidgetFeature();
        WidgetStyle style = defaultWidget.getWidgetStyle();

        style.setBubbleColor("#46ff8a65");
        style.setFontColor("#FFFFFF");
        // The %s placeholder is filled with a fixed sample duration, so the preview never shows
        // real usage.
        feature.setChatContent(String.format("已使用：%s", "8分钟"));

        View view = PreviewImages.createView(context, defaultWidget);
        view.setScaleY(0.9f);
        view.setScaleX(0.9f);

        return view;
    }
}
