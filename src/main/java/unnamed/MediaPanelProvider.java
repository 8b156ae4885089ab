/*
 * Builds a two-tab design panel. The first tab, numbered 1, stacks the widget host, font size and
 * corner radius items, and the second, numbered 27, is filled by DesignItems.addCommonItems.
 * Neither tab carries a title.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class MediaPanelProvider implements WidgetViewFactory {

    @Override
    public DesignTab[] createViews(Context context, AppWidget appWidget) {
        return new DesignTab[]{
                DesignTab.createTab(context, 1, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup root, DesignTab.TabHolder contentManager) {
                        // Items appear in the order they are added, and each is bound to this
                        // tab's contentManager.
                        root.addView(new WidgetHost(contentManager).inflateView());
                        root.addView(new FontSizeSettingPage(contentManager).inflateView());
                        root.addView(new RoundRadiusOptionPage(contentManager).inflateView());
                    }
                }),
                DesignTab.createTab(context, 27, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup root, DesignTab.TabHolder contentManager) {
                        // contentManager is passed as both the first and third arguments. Which
                        // items are added is decided inside DesignItems.addCommonItems.
                        DesignItems.addCommonItems(contentManager, root, contentManager);
                    }
                }),
        };
    }

}
