/*
 * Builds five design tabs for a widget: bubble items, font, app list, common items and an
 * information tip. Each tab gets an anonymous TabContentCreator whose createContent fills the
 * tab's ViewGroup with views inflated from items bound to the tab's holder. The tip tab reads the
 * widget type from the static WidgetDesignActivity.appWidget rather than from the appWidget
 * argument. That field must therefore be set before the tip tab's content is built.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;

/** A {@link WidgetViewFactory} that creates the design tabs of a widget. */
public class MainDesignTabs implements WidgetViewFactory {

    @Override
    public DesignTab[] createViews(final Context context, final AppWidget appWidget) {
        // Indices are not contiguous (0, 1, 10, 27, 15); each one is an identifier that
        // DesignTab.createTab receives, not a position.
        return new DesignTab[] {
                DesignTab.createTab(context, 0, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup viewGroup, DesignTab.TabHolder host) {
                        // The addView order is the order in which the four items are stacked in
                        // the tab.
                        viewGroup.addView(new BubbleColorPage(host).inflateView());
                        viewGroup.addView(new ColorPickerHolder(host).inflateView());
                        viewGroup.addView(new CustomBubbleColorPage(host).inflateView());
                        viewGroup.addView(new RoundRadiusOptionPage(host).inflateView());
                    }
                }),
                DesignTab.createTitledTab(context, 1, "字体", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup viewGroup, DesignTab.TabHolder host) {
                        // The one holder is passed in the three roles that addFontOptions takes as
                        // separate parameters.
                        DesignItems.addFontOptions(host, viewGroup, host, host);
                    }
                }),
                DesignTab.createTab(context, 10, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup viewGroup, DesignTab.TabHolder host) {
                        viewGroup.addView(new UsagePermissionItem(host).inflateView());
                        viewGroup.addView(new AppListTypeItem(host).inflateView());
                        viewGroup.addView(new AppColumnItem(host).inflateView());
                        // Which apps the list shows, and in which order (PickApps).
                        viewGroup.addView(new SortMultipleAppItem(host).inflateView());
                    }
                }),
                DesignTab.createTab(context, 27, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup viewGroup, DesignTab.TabHolder host) {
                        DesignItems.addCommonItems(host, viewGroup, host);
                    }
                }),
                DesignTab.createTab(context, 15, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup viewGroup, DesignTab.TabHolder host) {
                        // The cast requires host to be a CityPickerHolder here, otherwise it
                        // throws ClassCastException; its designTab supplies the context to inflate
                        // with.
                        View item = View.inflate(((DesignTab.CityPickerHolder) host).designTab.context, R.layout.md_information_tip, null);
                        TextView txtTip = (TextView) item.findViewById(R.id.txt_info_tip);
                        // A labelRes of 0 means the widget type has no label of its own.
                        int labelRes = WidgetType.of(WidgetDesignActivity.appWidget.getAppWidgetType()).labelRes;
                        // Fall back to the default label when the widget type has none.
                        int resId = (labelRes == 0 ? 2131886137 : labelRes);
                        txtTip.setText(resId);
                        viewGroup.addView(item);
                    }
                }),
        };
    }
}
