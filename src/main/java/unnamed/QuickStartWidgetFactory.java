/*
 * Builds a quick-start widget card. Drawable entries looked up by id become QuickStartItemView
 * tiles in a GridView. The grid's view id depends on the style's column count. The live view takes
 * its ids from the widget feature's comma-separated item string. The preview uses every key
 * DrawableRegistry describes and first sets fixed bubble and font colours.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.widget.quickstart.QuickStartItemView;
import com.example.raccoon.dialogwidget.widget.quickstart.QuickStartView;

import java.util.ArrayList;
import java.util.List;

public class QuickStartWidgetFactory implements PreviewImages.CardViewCreator {
    @Override
    public View createView(Context context, AppWidget widget) {
        String itemNames = widget.getWidgetFeature().getQuickStartItems();
        // Splitting "a,b,c" gives three ids in that order, and findByIds decides which of them
        // become tiles.
        List<DrawableEntry> drawables = DrawableRegistry.findByIds(itemNames.split(","));
        ArrayList<RemoteViews> items = new ArrayList<>();
        for (DrawableEntry dr : drawables) {
            QuickStartItemView itemView = new QuickStartItemView(context, widget);
            itemView.value = dr;
            // updateUI runs after value is set, because it reads the item.
            itemView.updateUI();
            items.add(itemView);
        }
        View view = PreviewImages.createView(context, widget);
        ((GridView) view.findViewById(QuickStartView.getQuickStartLayoutId(widget.getWidgetStyle().getQuickStartColNum()))).setAdapter(new UsageGridAdapter(items));
        return view;
    }

    @Override
    public View createPreview(Context context) {
        AppWidget widget = PreviewImages.getAppWidget(this);
        WidgetStyle style = widget.getWidgetStyle();
        // The colours are set before any tile or card exists, so both are drawn with them.
        style.setBubbleColor("#FFFFFF");
        style.setFontColor("#607d8b");
        ArrayList<RemoteViews> items = new ArrayList<>();
        // describeKeys returns one comma-joined string, which is split back into ids, so the
        // preview shows every entry that findByIds resolves from it.
        List<DrawableEntry> drawables = DrawableRegistry.findByIds(DrawableRegistry.describeKeys().split(","));
        for (DrawableEntry dl : drawables) {
            QuickStartItemView itemView = new QuickStartItemView(context, widget);
            // preview must be set before updateUI so the row renders in preview mode.
            itemView.preview = true;
            itemView.value = dl;
            itemView.updateUI();
            items.add(itemView);
        }
        View view = PreviewImages.createView(context, widget);
        ((GridView) view.findViewById(QuickStartView.getQuickStartLayoutId(widget.getWidgetStyle().getQuickStartColNum()))).setAdapter(new UsageGridAdapter(items));
        // The preview is shrunk to 90% on both axes, like the notification box preview.
        view.setScaleY(0.9f);
        view.setScaleX(0.9f);
        return view;
    }
}
