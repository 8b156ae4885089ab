/*
 * Supplies card views for a widget with chat content. createView returns the shared PreviewImages
 * card for the given widget. createPreview first sets a sample chat line, a translucent bubble
 * colour and a black font on the default widget, then builds the card at 90% scale.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

public class PluginWidgetBuilder implements PreviewImages.CardViewCreator {
    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context,appWidget);
    }

    @Override
    public View createPreview(Context context) {
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        // The sample text and colours are set before the card is created, so it is built with
        // them.
        appWidget.getWidgetFeature().setChatContent("生命太短暂，不要去做一些根本没有人想要的东西。");
        WidgetStyle style = appWidget.getWidgetStyle();
        style.setBubbleColor("#8200bcd4");
        style.setFontColor("#000000");
        View view = PreviewImages.createView(context, appWidget);
        view.setScaleY(0.9f);
        view.setScaleX(0.9f);
        return view;
    }
}
