/*
 * Builds the three tabs of the widget design screen, each with a TabContentCreator that fills its
 * parent view when the tab asks for content. The first tab stacks the bubble colour pages, the
 * second carries font options under a fixed title, and the third shows a label that depends on the
 * type of the widget being edited.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.R;

import unnamed.DesignTab.TabContentCreator;
import unnamed.DesignTab.TabHolder;

public class DesignTabFactory implements WidgetViewFactory {

    @Override
    public DesignTab[] createViews(Context context, AppWidget appWidget) {
        DesignTab[] tabs = new DesignTab[3];
        // Pages appear in the parent in the order they are added here.
        tabs[0] = DesignTab.createTab(context, 0, new TabContentCreator() {
            @Override
            public void createContent(ViewGroup parent, TabHolder holder) {
                parent.addView(new BubbleColorPage(holder).inflateView());
                parent.addView(new ColorPickerHolder(holder).inflateView());
                parent.addView(new CustomBubbleColorPage(holder).inflateView());
                parent.addView(new RoundRadiusOptionPage(holder).inflateView());
            }
        });


        tabs[1] = DesignTab.createTitledTab(context, 1, "字体", new TabContentCreator() {
            @Override
            public void createContent(ViewGroup parent, TabHolder holder) {
                DesignItems.addFontOptions(holder, parent, holder, holder);
            }
        });


        tabs[2] = DesignTab.createTab(context, 15, new TabContentCreator() {
            @Override
            public void createContent(ViewGroup parent, TabHolder holder) {
                // The holder must be a DesignTab.CityPickerHolder, because its designTab supplies
                // the Context for inflation; any other holder type fails the cast.
                View tabBg = View.inflate(((DesignTab.CityPickerHolder) holder).designTab.context, R.layout.design_tab_text, null);
                TextView tv = (TextView) tabBg.findViewById(R.id.tab_text);
                // The type comes from the static WidgetDesignActivity.appWidget, not from the
                // appWidget passed to createViews, so that field must be set before this content
                // is built.
                int tabTextId = WidgetType.of(WidgetDesignActivity.appWidget.getAppWidgetType()).labelRes;
                // A labelRes of 0 means the type has no text, so a default string is used instead.
                if (tabTextId == 0) {
                    tabTextId = R.string.design_tab_default;
                }
                tv.setText(tabTextId);
                parent.addView(tabBg);
            }
        });

        return tabs;
    }
}
