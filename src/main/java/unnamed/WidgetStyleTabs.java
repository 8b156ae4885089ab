package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

/** A {@link WidgetViewFactory} that creates a tab bar of available settings tabs. */
public class WidgetStyleTabs implements WidgetViewFactory {

    @Override
    public ItemBuilder[] createViews(final Context context, final AppWidget appWidget) {
        // Each builder pairs a tab index with a renderer that fills the tab's views when it is
        // shown.
        return new ItemBuilder[]{
                ItemBuilder.create(context, 0, new ItemRenderer() {
                    @Override
                    public void render(ViewGroup viewGroup, ConfigHost host) {
                        // host is passed for several parameters, so it must satisfy every role
                        // that addTimeItems expects.
                        TimeUtils.addTimeItems(host,
                                viewGroup,
                                host,
                                host);
                    }
                }),
                ItemBuilder.createTitled(context, 1, "字体", new ItemRenderer() {
                    @Override
                    public void render(ViewGroup viewGroup, ConfigHost host) {
                        // Views are added in this order, and that is the order they appear in the
                        // tab.
                        viewGroup.addView(new FontStyleItem(host).inflateView());
                        viewGroup.addView(new BaseTextBinder(host).inflateView());
                        viewGroup.addView(new FontSizeItem(host).inflateView());
                        viewGroup.addView(new FontColorItem(host).inflateView());
                        viewGroup.addView(new FontShadowItem(host).inflateView());
                    }
                }),
                ItemBuilder.createTitled(context, 2, "背景", new ItemRenderer() {
                    @Override
                    public void render(ViewGroup viewGroup, ConfigHost host) {
                        // Background options come from a shared helper so this tab matches the
                        // other widgets.
                        ChineseNumerals.addBackgroundItems(host, viewGroup, host);
                    }
                })
        };
    }
}
