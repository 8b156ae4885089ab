/*
 * Builds a preview card for a red chat bubble. It sets sample chat text, a light red bubble and
 * white font on a sample record, then inflates the record through PreviewImages.createView. After
 * inflation it puts an avatar drawable into one image view and scales the card to 90%.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

public class RedBubbleChatPreview implements PreviewImages.CardViewCreator {

    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context,appWidget);
    }

    @Override
    public View createPreview(Context context) {
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetFeature widgetFeature = appWidget.getWidgetFeature();
        widgetFeature.setChatContent("唧唧复唧唧，木兰当户织");
        WidgetStyle widgetStyle = appWidget.getWidgetStyle();
        widgetStyle.setBubbleColor("#e57373");
        widgetStyle.setFontColor("#FFFFFF");
        View view = PreviewImages.createView(context,appWidget);
        // The image is set on the inflated view, so this line must come after createView. Setting
        // it does not change the stored widget record.
        PreviewImages.setImage(view,R.id.text_admin_icon,R.drawable.avatar);
        view.setScaleY(0.9f);
        // Both axes use 0.9, so the card keeps its proportions.
        view.setScaleX(0.9f);
        return view;
    }
}
