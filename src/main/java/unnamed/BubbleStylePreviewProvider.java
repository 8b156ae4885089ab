/*
 * Builds the card view and a sample preview for a bubble-styled widget, both through
 * PreviewImages.createView.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

public class BubbleStylePreviewProvider implements PreviewImages.CardViewCreator {
    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context, appWidget);
    }

    @Override
    public View createPreview(Context context) {
        // The preview edits the style of the AppWidget returned for this creator before building
        // the view, so the colours apply only to the preview.
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetStyle widgetStyle = appWidget.getWidgetStyle();
        // An eight-digit colour string carries an alpha byte before RGB, so the bubble is drawn
        // partly transparent.
        widgetStyle.setBubbleColor("#8200bcd4");
        widgetStyle.setFontColor("#000000");
        View view = PreviewImages.createView(context, appWidget);
        // Shrinks the preview to 90% on both axes.
        view.setScaleY(.9f);
        view.setScaleX(.9f);
        return view;
    }
}
