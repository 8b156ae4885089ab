/*
 * Builds the design-screen tabs for a counter widget: bubble style, font, counter text and link.
 * Each tab's TabContentCreator fills the container with option views built on the tab holder
 * outer. The link tab reads the widget type from the static WidgetDesignActivity.appWidget instead
 * of the appWidget parameter, so that static must be set before this content is built.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.R;

public class CounterSettingsPages implements WidgetViewFactory {

    @Override
    public DesignTab[] createViews(Context context, final AppWidget appWidget) {
        DesignTab basic = DesignTab.createTab(context,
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
                        // The same holder is passed for all three holder arguments, so every font
                        // option reads and writes through this one tab.
                        DesignItems.addFontOptions(outer,container, outer, outer);
                    }
                });
        DesignTab texts = DesignTab.createTab(context, 13,
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        // The text binder gets its prompt through inflateViewWithText, and the
                        // count option follows it on the same tab.
                        container.addView(new BaseTextBinder(outer).inflateViewWithText("设置计数器标题"));
                        container.addView(new CounterNumberOption(outer).inflateView());
                    }
                });
        DesignTab links = DesignTab.createTab(context, 15,
                new DesignTab.TabContentCreator() {

                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        // outer is cast to DesignTab.CityPickerHolder to reach the tab's context.
                        // Any other holder type would throw ClassCastException here.
                        View view = View.inflate(((DesignTab.CityPickerHolder) outer).designTab.context, R.layout.link_item_view, null);
                        TextView title = view.findViewById(R.id.widget_page_name);
                        // The label resource comes from the type of the widget currently being
                        // designed, looked up through WidgetType.of.
                        int linkDesc = WidgetType.of(WidgetDesignActivity.appWidget.getAppWidgetType()).labelRes;
                        // A labelRes of 0 means the type has no description of its own, and the
                        // generic "tap to start app" text is shown.
                        title.setText(linkDesc == 0 ? R.string.appwidget_tap_to_start_app : linkDesc);
                        container.addView(view);
                    }
                });

        // Tabs are returned in this order: basic, font, texts, links.
        return new DesignTab[]{
                basic,
                font,
                texts,
                links
        };
    }

}
