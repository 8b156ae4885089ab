/*
 * Card view creator whose full view comes from PreviewImages.createView. Its preview is the
 * item_view_invisible layout, inflated without a parent and scaled to 90% on both axes.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class ScaledItemViewFactory implements PreviewImages.CardViewCreator
{
    @Override
    public View createView(Context context, AppWidget appWidget)
    {
        return PreviewImages.createView(context, appWidget);
    }

    @Override
    public View createPreview(Context context)
    {
        // With no parent given, the root's layout params from the XML are not applied.
        View view = View.inflate(context, R.layout.item_view_invisible, null);
        view.setScaleY(0.9f);
        view.setScaleX(0.9f);
        return view;
    }
}
