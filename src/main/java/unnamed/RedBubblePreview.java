/*
 * Builds a preview card for the red-bubble style. It sets a red bubble and white font on a sample
 * widget record, inflates the record with PreviewImages.createView and shrinks it to 90%.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

public class RedBubblePreview implements PreviewImages.CardViewCreator {
    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context,appWidget);

    }

    @Override
    public View createPreview(Context context) {
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetStyle widgetStyle = appWidget.getWidgetStyle();
        // The colours must be set before createView, because the inflater reads them from the
        // record's style.
        widgetStyle.setBubbleColor("#f44336");
        widgetStyle.setFontColor("#ffffff");
        View inflate = PreviewImages.createView(context,appWidget);
        inflate.setScaleY(0.9f);
        inflate.setScaleX(0.9f);
        return inflate;
    }
}
