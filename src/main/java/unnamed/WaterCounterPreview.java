/*
 * Builds a preview card for a water counter. It sets a translucent white bubble, dark font, a
 * title and a count of 5 on a sample record, then inflates the record through
 * PreviewImages.createView and scales it to 90%.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

public class WaterCounterPreview implements PreviewImages.CardViewCreator {
    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context,appWidget);

    }

    @Override
    public View createPreview(Context context) {
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetFeature widgetFeature = appWidget.getWidgetFeature();
        WidgetStyle widgetStyle = appWidget.getWidgetStyle();
        // The colour is in ARGB form, and alpha 0x80 is 128 of 255, so the bubble is about 50%
        // opaque white.
        widgetStyle.setBubbleColor("#80ffffff");
        widgetStyle.setFontColor("#455a64");
        widgetFeature.setChatContent("今日喝水次数");
        // The counter starts at a sample value of 5 so that the card shows a number.
        widgetFeature.setCountNum(5);
        View inflate = PreviewImages.createView(context,appWidget);
        inflate.setScaleY(0.9f);
        inflate.setScaleX(0.9f);
        return inflate;
    }
}
