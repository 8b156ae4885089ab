/*
 * Supplies a chat-bubble preset. Live widgets render through PreviewImages.createView unchanged,
 * while the preview overrides colours, font type and text on a default widget before rendering it
 * at 90% scale.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * 预置样式
 */
public class ChatBubblePresetWidget implements PreviewImages.CardViewCreator {

    /**
     * The live widget and the preset go through the same PreviewImages.createView path.
     */
    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context, appWidget);
    }

    @Override
    public View createPreview(Context context) {
        // The default widget is fetched for this creator and then changed in place. The setters
        // must run before createView so that the rendered view picks up the preset values.
        AppWidget defaultWidget = PreviewImages.getAppWidget(this);

        WidgetFeature feature = defaultWidget.getWidgetFeature();
        WidgetStyle style = defaultWidget.getWidgetStyle();

        style.setBubbleColor("#73FFFFFF");
        style.setFontColor("#455a64");
        style.setFontType(1);
        feature.setChatContent("我做得最正确的一件事就是买了会话微件会员");
        feature.setHitokotoAnother("干脆面");


        View view = PreviewImages.createView(context, defaultWidget);
        view.setScaleY(0.9f);
        view.setScaleX(0.9f);

        return view;
    }

}
