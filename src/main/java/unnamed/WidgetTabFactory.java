/*
 * Returns the four design tabs for the widget editor in a fixed order. Each tab gets a
 * TabContentCreator callback that fills its container when called. The first tab is titled and
 * adds play-mode, scale-type and corner-radius items. The second adds a link item, and the third
 * adds the shared common items. The fourth shows a hint label chosen from the widget's type.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class WidgetTabFactory implements WidgetViewFactory {
    @Override
    public DesignTab[] createViews(Context context, AppWidget appWidget) {
        return new DesignTab[]{
                DesignTab.createTitledTab(context, 2, "图片", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder holder) {
                        container.addView(new ImagePlayModePage(holder).inflateView());
                        container.addView(new ImageScaleTypeItem(holder).inflateView());
                        container.addView(new RoundRadiusOptionPage(holder).inflateView());
                    }
                }),
                DesignTab.createTab(context, 16, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder holder) {
                        // The text passed in becomes the link item's label.
                        View v = new LinkItemView(holder).inflateViewWithText("设置点击图片跳转的APP");
                        container.addView(v);
                    }
                }),
                DesignTab.createTab(context, 27, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder holder) {
                        // holder is passed twice, as the tab holder of each item the common tab
                        // adds.
                        DesignItems.addCommonItems(holder, container, holder);
                    }
                }),
                DesignTab.createTab(context, 15, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder holder) {
                        // The holder must be a DesignTab.CityPickerHolder, or the cast throws
                        // ClassCastException. Its designTab context is used for inflating the
                        // layout.
                        View layout = View.inflate(((DesignTab.CityPickerHolder) holder).designTab.context, R.layout.holder_text_view_third, null);
                        TextView options_remark = (TextView) layout.findViewById(R.id.options_remark);
                        // The widget type is read from the static WidgetDesignActivity.appWidget,
                        // not from the appWidget argument.
                        int labelRes = WidgetType.of(WidgetDesignActivity.appWidget.getAppWidgetType()).labelRes;
                        // A labelRes of 0 means the type defines no label, so the generic
                        // picker_hint string is shown instead.
                        options_remark.setText(labelRes == 0 ? R.string.picker_hint : labelRes);
                        container.addView(layout);
                    }
                })
        };
    }
}
