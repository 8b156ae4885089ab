/*
 * Builds the design tabs for a bubble-style widget. createViews returns five tabs in a fixed
 * order, three titled and two untitled, and each has a content creator that fills the given
 * ViewGroup when it is invoked. The colour, font and avatar tabs stack item views that share one
 * tab holder and inflate their own layouts. The last tab shows a single title that names the
 * current widget type.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.R;

public class BubbleStyleProvider implements WidgetViewFactory {
    @Override
    public DesignTab[] createViews(final Context context, AppWidget appWidget) {
        // Tab ids passed here are 0, 1, 8, 11 and 15 in array order. Inside each tab, views are
        // added top to bottom in addView order, so reordering the calls reorders the tab content.
        return new DesignTab[] { DesignTab.createTitledTab(context, 0, "颜色", new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup viewGroup, DesignTab.TabHolder tabHolder) {
                viewGroup.addView(new BubbleColorPage(tabHolder).inflateView());
                viewGroup.addView(new ColorPickerHolder(tabHolder).inflateView());
                viewGroup.addView(new CustomBubbleColorPage(tabHolder).inflateView());
                viewGroup.addView(new RoundRadiusOptionPage(tabHolder).inflateView());
            }
        }), DesignTab.createTitledTab(context, 1, "字体", new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup viewGroup, DesignTab.TabHolder tabHolder) {
                viewGroup.addView(new ChatFontColorPage(tabHolder).inflateView());
                viewGroup.addView(new ColorPickerItem(tabHolder).inflateView());
                viewGroup.addView(new BubbleColorItem(tabHolder).inflateView());
                viewGroup.addView(new TextAlignItem(tabHolder).inflateView());
            }
        }), DesignTab.createTitledTab(context, 8, "头像", new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup viewGroup, DesignTab.TabHolder tabHolder) {
                viewGroup.addView(new AvatarPickerFragment(tabHolder).inflateView());
                viewGroup.addView(new PaddingSeekBarListener(tabHolder).inflateView());
            }
        }), DesignTab.createTab(context, 11, new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup viewGroup, DesignTab.TabHolder tabHolder) {
                viewGroup.addView(new ExtraDesignItem(tabHolder).inflateView());
                viewGroup.addView(new ExtraOptionItem(tabHolder).inflateView());
                viewGroup.addView(new ExtraStyleItem(tabHolder).inflateView());
            }
        }), DesignTab.createTab(context, 15, new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup viewGroup, DesignTab.TabHolder tabHolder) {
                // Inflates with the context reached through the holder cast to CityPickerHolder,
                // so the holder given to this tab must be of that type or the cast throws
                // ClassCastException.
                View view = View.inflate(((DesignTab.CityPickerHolder) tabHolder).designTab.context, R.layout.widget_text_title, null);
                TextView title = view.findViewById(R.id.widget_text_title);
                // Reads the type of the widget held statically by WidgetDesignActivity, so that
                // widget must be set before this tab's content is created.
                int widgetTypeName = WidgetType.of(WidgetDesignActivity.appWidget.getAppWidgetType()).labelRes;
                // Fall back to a default text when the widget type has no title
                if (widgetTypeName == 0) {
                    widgetTypeName = R.string.failure;
                }
                // setText(int) treats the value as a string resource id, so labelRes must be a
                // string resource or zero.
                title.setText(widgetTypeName);
                viewGroup.addView(view);
            }
        }) };
    }
}
