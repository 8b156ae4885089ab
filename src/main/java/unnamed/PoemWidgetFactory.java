/*
 * Builds widget cards. createPreview fills the sample widget from PreviewImages with fixed chat
 * text, a bubble colour and a white font, then renders it with the designer icon and shrinks it.
 * createView renders a given widget as it is.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

public class PoemWidgetFactory implements PreviewImages.CardViewCreator {
    @Override
    public View createPreview(Context context) {
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetFeature widgetFeature = appWidget.getWidgetFeature();
        widgetFeature.setChatContent("木兰当户织");
        WidgetStyle widgetStyle = appWidget.getWidgetStyle();
        widgetStyle.setBubbleColor("#8264b5f6");
        widgetStyle.setFontColor("#FFFFFF");
        View preview = PreviewImages.createView(context, appWidget);
        PreviewImages.setImage(preview, R.id.text_admin_icon, R.mipmap.designer);
        // Scales to 90 percent on both axes around the view's pivot, which defaults to its centre;
        // the layout size does not change.
        preview.setScaleX(0.9f);
        preview.setScaleY(0.9f);
        return preview;
    }

    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context, appWidget);
    }
}
