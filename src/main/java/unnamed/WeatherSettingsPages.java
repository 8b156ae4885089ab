/*
 * Builds the design-screen tabs for a weather widget: bubble style, font, weather options and an
 * app link. createViews creates four DesignTab objects, and each one's TabContentCreator stacks
 * option views built on the tab holder outer. The order of the returned array fixes the order of
 * the tabs.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class WeatherSettingsPages implements WidgetViewFactory {


    @Override
    public DesignTab[] createViews(Context context, final AppWidget appWidget) {

        final DesignTab basic = DesignTab.createTab(context,
                0,
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        container.addView(new BubbleColorPage(outer).inflateView());
                        container.addView(new ColorPickerHolder(outer).inflateView());
                        container.addView(new CustomBubbleColorPage(outer).inflateView());
                        container.addView(new RoundRadiusOptionPage(outer).inflateView());
                    }
                });

        DesignTab font = DesignTab.createTitledTab(context, 1, "字体",
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        // The same holder is passed for all three holder roles, so every font
                        // option works on this tab.
                        DesignItems.addFontOptions(outer,container, outer, outer);
                    }
                });
        // The weather tab stacks the icon option, the key dialog binder and the city preference,
        // in that order.
        DesignTab resigter =DesignTab.createTab(context, 5, new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                container.addView(new WeatherIconItem(outer).inflateView());
                container.addView(new WeatherKeyDialogBinder(outer).inflateView());
                container.addView(new WeatherCityPreference(outer).inflateView());
            }
        });

        DesignTab links = DesignTab.createTab(context, 16,
                new DesignTab.TabContentCreator() {

                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer){
                        // WeatherAppSetting gets its caption through inflateViewWithText. Clicks
                        // on the weather area use the app chosen here.
                        WeatherAppSetting view = new WeatherAppSetting(outer);
                        container.addView(view.inflateViewWithText("选取点击天气区域跳转的APP"));
                    }
                });

        // Tabs are returned in this order: basic, font, the weather tab, links.
        return new DesignTab[]{
                basic,
                font,
                resigter,
                links
        };
    }
}
