package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class TextDesignTabs implements WidgetViewFactory {
    @Override
    public DesignTab[] createViews(Context context, AppWidget appWidget) {

        // Text widgets get the time, font, progress, text, background, common and about tabs in
        // that order.
        DesignTab basicDesignTab = DesignTab.create(context, 0, new DesignTab.TabContentCreator() {
            @Override
            public void populate(ViewGroup container, DesignTab.TabHolder host) {
                TimeUtils.addTimeItems(host, container,host, host);
            }
        });

        DesignTab fontDesignTab = DesignTab.createNamed(context, 1, "字体", new DesignTab.TabContentCreator() {
            @Override
            public void populate(ViewGroup container, DesignTab.TabHolder host) {
                // Font items come from the shared helper here instead of being listed one by one.
                TimeUtils.addFontItems(host,container,host, host);
            }
        });
        // Tab 19 holds only the progress editor.
        DesignTab progressDesignTab = DesignTab.create(context, 19, new DesignTab.TabContentCreator() {
            @Override
            public void populate(ViewGroup container, DesignTab.TabHolder host) {
                container.addView(new ProgressItem(host).inflateView());
            }
        });
        DesignTab textDesignTab = DesignTab.create(context, 6, new DesignTab.TabContentCreator() {
            @Override
            public void populate(ViewGroup container, DesignTab.TabHolder host) {
                // Title item goes above the body text item in the tab.
                container.addView(new TitleItem(host).inflateView());
                container.addView(new BaseTextBinder(host).inflateView());
            }
        });

        DesignTab bgDesignTab = DesignTab.createNamed(context, 2, "背景", new DesignTab.TabContentCreator() {
            @Override
            public void populate(ViewGroup container, DesignTab.TabHolder host) {
                ChineseNumerals.addBackgroundOptions(host,container,host);
            }
        });

        DesignTab otherTab = DesignTab.create(context, 27, new DesignTab.TabContentCreator() {
            @Override
            public void populate(ViewGroup container, DesignTab.TabHolder host) {
                TimeUtils.addCommonItems(host, container, host);
            }
        });

        //关于Dialog Widget
        DesignTab aboutDialogTab = DesignTab.create(context, 15, new DesignTab.TabContentCreator() {
            @Override
            public void populate(ViewGroup container, DesignTab.TabHolder host) {
                // Same about tab as the full set: it shows the current widget type's label, or the
                // app name when labelRes is 0.
                View aboutWidgetView = View.inflate(((DesignTab.CityPickerHolder) host).designTab.context, R.layout.widget_view_design_about, null);
                TextView labelView = aboutWidgetView.findViewById(R.id.textView);
                int labelRes = WidgetType.find(WidgetDesignActivity.appWidget.getAppWidgetType()).labelRes;
                labelView.setText(labelRes == 0 ? R.string.app_name : labelRes);
                container.addView(aboutWidgetView);
            }
        });

        // Array order decides the displayed tab order.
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
