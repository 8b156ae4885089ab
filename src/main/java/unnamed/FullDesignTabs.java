/*
 * Supplies the full set of seven design tabs: time, font, background, bubble colour, text effects,
 * common items and an about tab. Each tab gets a TabContentCreator that fills the container with
 * item views built from the holder. The font and text-effect tabs list their items directly; the
 * others use shared helpers or inline code. The returned array keeps that order.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.R;

public class FullDesignTabs implements WidgetViewFactory {
    @Override
    public DesignTab[] createViews(Context context, AppWidget appWidget) {

        DesignTab basicDesignTab = DesignTab.createTab(context, 0, new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder host) {
                DesignItems.addTimeItems(host, container,host, host);
            }
        });

        //文字
        DesignTab fontDesignTab = DesignTab.createTitledTab(context, 1, "字体", new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder host) {
                // Items are appended in call order, so the panel shows family, colour, size,
                // weight, then spacing.
                container.addView(new FontFamilyItem(host).inflateView());
                container.addView(new FontColorPage(host).inflateView());
                container.addView(new FontSizeItem(host).inflateView());
                container.addView(new FontWeightItem(host).inflateView());
                container.addView(new FontSpacingItem(host).inflateView());
            }
        });

        DesignTab bgDesignTab = DesignTab.createTitledTab(context, 2, "背景", new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder host) {
               // This is the same background helper that BasicDesignTabs and TextDesignTabs use.
               ChineseNumerals.addPanels(host,container,host);
            }
        });

        //背景颜色
        DesignTab bgColorTab = DesignTab.createTab(context, 14, new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder host) {
                container.addView(new BubbleColorPage(host).inflateView());
                container.addView(new ColorPickerHolder(host).inflateView());
            }

        });

        //文字效果
        DesignTab fontEffectTab = DesignTab.createTab(context, 3, new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder host) {
                // Alignment, shadow and stroke items are each bound to the same holder.
                container.addView(new TextAlignItem(host).inflateView());
                container.addView(new TextShadowItem(host).inflateView());
                container.addView(new TextStrokeItem(host).inflateView());
            }
        });
        DesignTab otherTab = DesignTab.createTab(context, 27, new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder host) {
                DesignItems.addCommonItems(host, container, host);
            }
        });
        //关于Dialog Widget
        DesignTab aboutDialogTab = DesignTab.createTab(context, 15, new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder host) {
                // Inflated with the tab's context taken from the holder and with no parent, so the
                // addView call below attaches it.
                View aboutWidgetView = View.inflate(((DesignTab.CityPickerHolder) host).designTab.context, R.layout.widget_view_design_about, null);
                TextView labelView = aboutWidgetView.findViewById(R.id.textView);
                // Reads the static WidgetDesignActivity.appWidget rather than the appWidget
                // parameter, so that field must be set before the tab content is created.
                int labelRes = WidgetType.of(WidgetDesignActivity.appWidget.getAppWidgetType()).labelRes;
                // A labelRes of 0 means the type has no label, so such a type shows
                // R.string.app_name instead.
                labelView.setText(labelRes == 0 ? R.string.app_name : labelRes);
                container.addView(aboutWidgetView);
            }
        });

        // The trailing comma adds no element; the array holds seven tabs.
        DesignTab[] items = new DesignTab[]{
                basicDesignTab ,
                fontDesignTab,
                bgDesignTab,
                bgColorTab ,
                fontEffectTab ,
                otherTab,
                aboutDialogTab,
        };
        return items;
    }
}
