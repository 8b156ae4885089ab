/*
 * Builds this widget type's design tabs as a DesignTab array. Each tab is made with a number, some
 * also with a title, and a TabContentCreator that fills its content view. The numbers passed are
 * 0, 1, 8, 3, 5 and 16, in that order. The creators add items with addView in the order written,
 * covering time items, font, avatar, alignment, weather and an app link.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class WidgetPageFactory implements WidgetViewFactory {
    @Override
    public DesignTab[] createViews(final Context context, final AppWidget appWidget) {
        // Each creator gets the content group and the tab's holder, and every item here is built
        // with that holder.
        return new DesignTab[]{
                DesignTab.createTab(context, 0, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, DesignTab.TabHolder viewFactory) {
                        // The same holder is passed for all three of the addTimeItems arguments after
                        // content.
                        DesignItems.addTimeItems(viewFactory, content, viewFactory, viewFactory);
                    }
                }),
                DesignTab.createTitledTab(context, 1, "字体", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, DesignTab.TabHolder viewFactory) {
                        // The font tab stacks family, color, weight and size items in that order.
                        content.addView(new FontFamilyItem(viewFactory).inflateView());
                        content.addView(new FontColorPage(viewFactory).inflateView());
                        content.addView(new FontWeightItem(viewFactory).inflateView());
                        content.addView(new FontSizeItem(viewFactory).inflateView());
                    }
                }),
                DesignTab.createTitledTab(context, 8, "头像", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, DesignTab.TabHolder viewFactory) {
                        // The avatar tab holds the shape item and the padding seek bar.
                        content.addView(new AvatarShapeItem(viewFactory).inflateView());
                        content.addView(new PaddingSeekBarListener(viewFactory).inflateView());
                    }
                }),
                DesignTab.createTitledTab(context, 3, "排版", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, DesignTab.TabHolder viewFactory) {
                        // Only text alignment is added here.
                        content.addView(new TextAlignItem(viewFactory).inflateView());
                        // The spacing (avatar padding) item already sits in the avatar tab.
                    }
                }),
                DesignTab.createTab(context, 5, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, DesignTab.TabHolder viewFactory) {
                        // The weather tab adds the icon item, the key dialog binder and the city
                        // preference, in that order.
                        content.addView(new WeatherIconItem(viewFactory).inflateView());

                        content.addView(new WeatherKeyDialogBinder(viewFactory).inflateView());

                        content.addView(new WeatherCityPreference(viewFactory).inflateView());
                    }
                }),
                DesignTab.createTab(context, 16, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, DesignTab.TabHolder viewFactory) {
                        // Inflated with its label passed in as text, naming the choice of app
                        // opened by a tap on the avatar area.
                        LinkItemView jumpTip = new LinkItemView(viewFactory);
                        content.addView(jumpTip.inflateViewWithText("选取点击头像区域跳转的APP"));
                    }
                })
        };
    }
}
