/*
 * Supplies seven design tabs for a text-based widget: time, font, progress, text, background,
 * common items and an about tab. Each TabContentCreator fills its container from the holder,
 * mostly through shared helpers, and the about tab shows the widget type's label. The returned
 * array keeps that order.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class TextDesignTabs implements WidgetViewFactory {
    @Override
    public DesignTab[] createViews(Context context, AppWidget appWidget) {

        DesignTab basicDesignTab = DesignTab.createTab(context, 0, new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder host) {
                DesignItems.addTimeItems(host, container,host, host);
            }
        });

        DesignTab fontDesignTab = DesignTab.createTitledTab(context, 1, "字体", new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder host) {
                // Here the font tab uses the shared font helper, whereas FullDesignTabs adds each
                // font item itself.
                DesignItems.addFontOptions(host,container,host, host);
            }
        });
        DesignTab progressDesignTab = DesignTab.createTab(context, 19, new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder host) {
                // A single ProgressItem fills the whole progress tab.
                container.addView(new ProgressItem(host).inflateView());
            }
        });
        DesignTab textDesignTab = DesignTab.createTab(context, 6, new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder host) {
                // The target-date item goes above the body text item in the tab.
                container.addView(new DialogHost(host).inflateView());
                container.addView(new BaseTextBinder(host).inflateView());
            }
        });

        DesignTab bgDesignTab = DesignTab.createTitledTab(context, 2, "背景", new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder host) {
                ChineseNumerals.addPanels(host,container,host);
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
                // This is the same about-tab code as in FullDesignTabs: the view is inflated
                // without a parent and then added to the container.
                View aboutWidgetView = View.inflate(((DesignTab.CityPickerHolder) host).designTab.context, R.layout.widget_view_design_about, null);
                TextView labelView = aboutWidgetView.findViewById(R.id.textView);
                // Uses the static WidgetDesignActivity.appWidget, not the appWidget argument, so
                // that field must be set before the content is built.
                int labelRes = WidgetType.of(WidgetDesignActivity.appWidget.getAppWidgetType()).labelRes;
                // A type with labelRes 0 falls back to R.string.app_name.
                labelView.setText(labelRes == 0 ? R.string.app_name : labelRes);
                container.addView(aboutWidgetView);
            }
        });

        // The text tab follows progress and comes before background; the trailing comma adds
        // nothing, leaving seven entries.
        DesignTab[] items = new DesignTab[]{
                basicDesignTab ,
                fontDesignTab,
                progressDesignTab,
                textDesignTab,
                bgDesignTab,
                otherTab,
                aboutDialogTab,
        };
        return items;
    }
}
