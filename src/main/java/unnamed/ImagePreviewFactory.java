/*
 * Supplies PreviewImages with the cards of the picture widget: createView draws a given stored
 * widget, and createPreview draws a sample widget with center crop and rounded corners, slightly
 * shrunk.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Both methods leave the drawing to PreviewImages.createView; only createPreview changes the style
 * first.
 */
public class ImagePreviewFactory implements PreviewImages.CardViewCreator {

    @Override
    public View createView(Context context, AppWidget data) {
        return PreviewImages.createView(context, data);
    }

    /**
     * The preview is a sample widget with center crop and a corner radius of 20.
     */
    @Override
    public View createPreview(Context context) {
        // getAppWidget(this) supplies the sample record. Its style is changed in memory only, and
        // nothing here saves it.
        AppWidget widget = PreviewImages.getAppWidget(this);
        WidgetStyle style = widget.getWidgetStyle();
        // The style stores the scale type as the enum's ordinal.
        style.setImgScaleType(ImageView.ScaleType.CENTER_CROP.ordinal());
        style.setRoundRadius(20);

        View view = PreviewImages.createView(context, widget);
        // Scales to 90% on both axes about the view's pivot, which defaults to its center.
        view.setScaleY(0.9f);
        view.setScaleX(0.9f);
        return view;
    }
}
