/*
 * Builds a preview card for the white-bubble style. It sets a white bubble on a sample widget
 * record, inflates the record through PreviewImages.createView and scales it to 90%. The font
 * colour is left as the record has it.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

public class WhiteBubblePreview implements PreviewImages.CardViewCreator {
    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context,appWidget);

    }

    @Override
    public View createPreview(Context context) {
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetStyle widgetStyle = appWidget.getWidgetStyle();
        // Only the bubble colour is changed. Every other style field keeps its value from
        // getAppWidget.
        widgetStyle.setBubbleColor("#FFFFFF");
        View inflate = PreviewImages.createView(context,appWidget);
        inflate.setScaleY(0.9f);
        inflate.setScaleX(0.9f);
        return inflate;
    }
}
