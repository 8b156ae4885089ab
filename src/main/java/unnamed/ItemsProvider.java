package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

/**
 * Supplies the design items for the widget editor, in array order.
 */
public class ItemsProvider implements WidgetViewFactory {
    @Override
    public ItemBuilder[] createViews(Context context, AppWidget appWidget) {
        // The second argument is the item id passed to ItemBuilder. Ids 0, 1, 2, 24 and 27 are not
        // positions in this array.
        return new ItemBuilder[]{
                ItemBuilder
                        .create(context, 0, new ItemBuilder.ItemRenderer() {
                            @Override
                            public void render(ViewGroup parent, ItemBuilder.ConfigHost host) {
                                // The same host object fills every host-typed argument.
                                DesignItems.clockBox(host, parent, host, host);
                            }
                        }),
                ItemBuilder
                        .createWithTitle(context, 1, "字体", new ItemBuilder.ItemRenderer() {
                            @Override
                            public void render(ViewGroup parent, ItemBuilder.ConfigHost host) {
                                DesignItems.fontListBox(host, parent, host, host);
                            }
                        }),
                ItemBuilder.
                        createWithTitle(context, 2, "背景", new ItemBuilder.ItemRenderer() {
                            @Override
                            public void render(ViewGroup parent, ItemBuilder.ConfigHost host) {
                                UiUtils.backgroundList(host, parent, host);
                            }
                        }),
                ItemBuilder.create(context, 24, new ItemBuilder.ItemRenderer() {
                    @Override
                    public void render(ViewGroup parent, ItemBuilder.ConfigHost host) {
                        // The title view is added before the list view, so it appears above it.
                        parent.addView(new TitleWidget(host).createView("Todo小部件标题"));
                        parent.addView(new TodoListWidget(host).createView());
                    }
                }),

                ItemBuilder.create(context, 27, new ItemBuilder.ItemRenderer() {
                    @Override
                    public void render(ViewGroup parent, ItemBuilder.ConfigHost host) {
                        DesignItems.AllLine(host, parent, host);
                    }
                }),

        };
    }
}
