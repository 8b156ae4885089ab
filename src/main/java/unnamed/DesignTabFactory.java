package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class DesignTabFactory implements WidgetViewFactory {

    @Override
    public DesignTab[] createViews(Context context, AppWidget appWidget) {
        // Builds exactly three tabs, in this order.
        DesignTab[] tabs = new DesignTab[3];
        tabs[0] = DesignTab.create(context, 0, new TabContentCreator() {
            @Override
            public void createContent(ViewGroup parent, TabHolder holder) {
                parent.addView(new ThemeColorItem(holder).createView());
                parent.addView(new ChatBubbleItem(holder).createView());
                parent.addView(new AvatarSizeItem(holder).createView());
                parent.addView(new RoundRadiusOptionPage(holder).createView());
            }
        });


        tabs[1] = DesignTab.create(context, 1, "字体", new TabContentCreator() {
            @Override
            public void createContent(ViewGroup parent, TabHolder holder) {
                TimeUtils.fill(holder, parent, holder, holder);
            }
        });


        tabs[2] = DesignTab.create(context, 15, new TabContentCreator() {
            @Override
            public void createContent(ViewGroup parent, TabHolder holder) {
                // Inflates the tab content from a layout and places its text in the TextView.
                View tabBg = View.inflate(holder.outer.context, 2131493297, null);
                TextView tv = (TextView) tabBg.findViewById(2131297267);
                // Reads the type from WidgetDesignActivity.appWidget rather than from the
                // appWidget argument, so that static field must be set before this content is
                // created.
                int tabTextId = WidgetType.of(WidgetDesignActivity.appWidget.getAppWidgetType()).textRes;
                // A textRes of 0 means the type has no text, so a default string is used instead.
                if (tabTextId == 0) {
                    tabTextId = 2131886137;
                }
                tv.setText(tabTextId);
                parent.addView(tabBg);
            }
        });

        return tabs;
    }
}
