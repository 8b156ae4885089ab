/*
 * Builds the six tabs of the widget design screen, in array order, each through
 * DesignTab.createTab or createTitledTab with an integer and a content callback. Each
 * TabContentCreator fills the container it is given, either by handing the holder to DesignItems
 * or ChineseNumerals helpers or by inflating item views and adding them one after another. The
 * last tab reads the widget being edited from the static WidgetDesignActivity.appWidget, so that
 * field must be set before this tab's content is created.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.R;

/**
 * 编辑页面内容
 */
public class DesignPageFactory implements WidgetViewFactory {
  @Override
  public DesignTab[] createViews(Context context, AppWidget appWidget) {
    // The position of each entry in this array is the position of its tab on screen.
    return new DesignTab[]{
        DesignTab.createTab(context, 0, new DesignTab.TabContentCreator() {
          @Override
          public void createContent(ViewGroup container, DesignTab.TabHolder holder) {
            DesignItems.addTimeItems(holder, container, holder, holder);
          }
        }),
        DesignTab.createTab(context, 12, new DesignTab.TabContentCreator() {
          @Override
          public void createContent(ViewGroup container, DesignTab.TabHolder holder) {
            // The order of the addView calls sets the on-screen order: colour, then size, then
            // font family.
            container.addView(new FontColorPage(holder).inflateViewWithText("快速选取图标颜色"));
            container.addView(new FontSizeItem(holder).inflateView());
            container.addView(new FontFamilyItem(holder).inflateView());
          }
        }),
        // 背景
        DesignTab.createTitledTab(context, 2, "背景", new DesignTab.TabContentCreator() {
          @Override
          public void createContent(ViewGroup container, DesignTab.TabHolder holder) {
            ChineseNumerals.addPanels(holder, container, holder);
          }
        }),
        // 功能
        DesignTab.createTitledTab(context, 18, "功能", new DesignTab.TabContentCreator() {
          @Override
          public void createContent(ViewGroup container, DesignTab.TabHolder holder) {
            // The five items appear in the same order as these calls.
            container.addView(new ToggleItem(holder).inflateView());
            container.addView(new SwitchItem(holder).inflateView());
            container.addView(new SliderItem(holder).inflateView());
            container.addView(new ButtonItem(holder).inflateView());
            container.addView(new LinkItem(holder).inflateView());
          }
        }),
        DesignTab.createTab(context, 27, new DesignTab.TabContentCreator() {
          @Override
          public void createContent(ViewGroup container, DesignTab.TabHolder holder) {
            DesignItems.addCommonItems(holder, container, holder);
          }
        }),
        DesignTab.createTab(context, 15, new DesignTab.TabContentCreator() {
          @Override
          public void createContent(ViewGroup container, DesignTab.TabHolder holder) {
            // The cast assumes the holder given to this tab is a CityPickerHolder; any other
            // holder type throws ClassCastException. Inflating with a null parent leaves the
            // layout params to container.addView.
            View inflate = View.inflate(((DesignTab.CityPickerHolder) holder).designTab.context, R.layout.dw_design_mode_city, null);
            TextView tv = inflate.findViewById(R.id.text);
            // WidgetType.of maps the stored widget type to an entry whose labelRes is the string
            // resource used as this tab's text.
            int widgetName = WidgetType.of(WidgetDesignActivity.appWidget.getAppWidgetType()).labelRes;
            // A labelRes of 0 means the widget type has no name resource, so the next-holiday text
            // is shown instead.
            tv.setText(widgetName == 0 ? R.string.dw_common_text_next_holiday : widgetName);
            container.addView(inflate);
          }
        }),
    };
  }
}
