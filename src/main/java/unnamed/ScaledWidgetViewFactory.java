/*
 * A CardViewCreator that builds the widget view through PreviewImages. createPreview uses the
 * widget that PreviewImages.getAppWidget supplies for this creator and shrinks it to 90%.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class ScaledWidgetViewFactory implements PreviewImages.CardViewCreator {
    @Override
    public View createView(Context context, AppWidget widget) {
        return PreviewImages.createView(context, widget);
    }

    @Override
    public View createPreview(Context context) {
        View parent = PreviewImages.createView(context, PreviewImages.getAppWidget(this));
        // Scaling changes only how the view is drawn, around its pivot, and leaves its layout size
        // unchanged.
        parent.setScaleY(0.9f);
        parent.setScaleX(0.9f);
        return parent;
    }
}
