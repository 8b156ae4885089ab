/*
 * Builds a preview card for a red bubble with short chat text. It sets the text and colours on a
 * sample record, inflates the record through PreviewImages.createView, places an avatar drawable
 * in the view's avatar slot and scales the card to 90%.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

public class RedBubbleShortChatPreview implements PreviewImages.CardViewCreator {

    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context,appWidget);
    }

    @Override
    public View createPreview(Context context) {
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetFeature widgetFeature = appWidget.getWidgetFeature();
        // The text is shorter than in the long chat preview, so this card shows the bubble with
        // less content.
        widgetFeature.setChatContent("唧唧复唧唧");
        WidgetStyle widgetStyle = appWidget.getWidgetStyle();
        widgetStyle.setBubbleColor("#e57373");
        widgetStyle.setFontColor("#FFFFFF");
        View view = PreviewImages.createView(context,appWidget);
        // The image is set on R.id.avatar after inflation, because the view does not exist before
        // createView returns.
        PreviewImages.setImage(view,R.id.avatar,R.drawable.avatar);
        view.setScaleY(0.9f);
        view.setScaleX(0.9f);
        return view;
    }
}
