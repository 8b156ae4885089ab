package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

/**
 * Supplies the option sections for this widget type.
 */
public class WidgetTypeProvider implements WidgetViewFactory {

    @Override
    public ItemBuilder[] createViews(final Context context, AppWidget entity) {
        // Three sections in display order. The first holds the image, scale-type and corner-radius
        // items. The second holds the click-target picker. The third is filled by
        // TimeUtils.attach.
        return new ItemBuilder[]{
                ItemBuilder.titled(context, 2, "\u56fe\u7247", new ItemBuilder.ViewFiller() {
                    @Override
                    public void fill(ViewGroup group, ItemBuilder.Host host) {
                        group.addView(new ImageWidgetView(host).getView());
                        group.addView(new ImageScaleTypeItem(host).getView());
                        group.addView(new RoundRadiusOptionPage(host).getView());
                    }
                }),

                ItemBuilder.simple(context, 16, new ItemBuilder.ViewFiller() {
                    @Override
                    public void fill(ViewGroup group, ItemBuilder.Host host) {
                        group.addView(new ClickableWidgetView(host).createView("\u8bbe\u7f6e\u70b9\u51fb\u56fe\u7247\u8df3\u8f6c\u7684APP"));
                    }
                }),

                ItemBuilder.simple(context, 27, new ItemBuilder.ViewFiller() {
                    @Override
                    public void fill(ViewGroup group, ItemBuilder.Host host) {
                        TimeUtils.attach(host, group, host);
                    }
                })

        };
    }
}
