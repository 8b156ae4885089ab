/*
 * Builds the design-screen tabs for a widget that mixes lunar, image-and-text and font settings.
 * Five DesignTab objects are created, each filled by a TabContentCreator with option views built
 * on the tab holder outer. The link tab takes its caption from the widget type held in the static
 * WidgetDesignActivity.appWidget, so that field must already hold the widget being edited.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class MixedSettingsPages implements WidgetViewFactory {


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
                        // One holder fills all three holder roles, so the font options all act on
                        // this tab.
                        DesignItems.addFontOptions(outer,container, outer, outer);
                    }
                });
        // The lunar tab carries a single option view.
        DesignTab lunar = DesignTab.createTab(context, 19, new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                container.addView(new LunarOption(outer).inflateView());
            }
        });
        // The image-and-text option and the text binder are stacked in that order on the same
        // holder.
        DesignTab imageScene =DesignTab.createTab(context, 6, new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                container.addView(new ImageTextOption(outer).inflateView());
                container.addView(new BaseTextBinder(outer).inflateView());
            }
        });

        DesignTab links = DesignTab.createTab(context, 15,
                new DesignTab.TabContentCreator() {

                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer){
                        // The holder must be a DesignTab.CityPickerHolder, or this cast throws
                        // ClassCastException. Its designTab supplies the context for inflation.
                        View view = View.inflate(((DesignTab.CityPickerHolder) outer).designTab.context, R.layout.link_item_view, null);
                        TextView title = view.findViewById(R.id.widget_page_name);
                        // The widget type is read from the static WidgetDesignActivity field, not
                        // from the appWidget passed to createViews.
                        int linkDesc = WidgetType.of(WidgetDesignActivity.appWidget.getAppWidgetType()).labelRes;
                        // A labelRes of 0 falls back to the generic "tap to start app" string.
                        title.setText(linkDesc == 0 ? R.string.appwidget_tap_to_start_app : linkDesc);
                        // The inflated view has no parent (null root), so adding it here is what
                        // places it in the tab.
                        container.addView(view);
                    }
                });

        // Tabs are returned in this order: basic, font, lunar, imageScene, links.
        return new DesignTab[]{
                basic,
                font,
                lunar,
                imageScene,
                links
        };
    }
}
