package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * 喝水次数
 */
public class WaterCountWidgetPreset implements PreviewImages.CardViewCreator {

    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context, appWidget);
    }

    @Override
    public View createPreview(Context context) {
        // Each preset starts from PreviewImages.getAppWidget(this) and then overrides only the
        // colours and texts it needs; anything left unset keeps whatever that factory gives.
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetFeature feature = appWidget.getWidgetFeature();
        WidgetStyle style = appWidget.getWidgetStyle();
        style.setBubbleColor("#80ffffff");
        style.setFontColor("#455a64");
        feature.setChatContent("今日喝水次数");
        feature.setCountNum(5);

        // Preview is drawn at 90% scale so the card fits inside its gallery tile; createView() for a
        // real widget is not scaled.
        View view = PreviewImages.createView(context, appWidget);
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        return view;
    }
}
