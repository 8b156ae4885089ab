/*
 * Builds a preview card for the black-bubble style. It sets black bubble and white font colours on
 * a sample widget record, inflates the record through PreviewImages.createView and scales it to
 * 90%. createView delegates directly for a real record.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

public class BlackBubblePreview implements PreviewImages.CardViewCreator {

    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context, appWidget);
    }

    @Override
    public View createPreview(Context context) {
        // Style is mutated before inflation, so the colours must be set before createView
        // reads them.
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetStyle widgetStyle = appWidget.getWidgetStyle();
        widgetStyle.setBubbleColor("#000000");
        widgetStyle.setFontColor("#ffffff");
        View inflate = PreviewImages.createView(context,appWidget);
        // Scaling is applied after inflation, and only to the returned view, not to the stored
        // style.
        inflate.setScaleY(0.9f);
        inflate.setScaleX(0.9f);
        return inflate;
    }
}
