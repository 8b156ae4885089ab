/*
 * Builds this widget's design tabs in array order: time items, font, avatar, padding with update
 * type, layout, and a link item. Each tab is made by DesignTab.createTab or createTitledTab from
 * an integer, a title for titled tabs, and a TabContentCreator whose createContent fills the tab's
 * group. Every item is given the tab's holder.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class ChipSentenceDesignTabs implements WidgetViewFactory {

	/**
	 * A new array is built on every call, and a tab's items are created inside createContent
	 * rather than here, so none exist until DesignTab calls it.
	 */
	@Override
	public DesignTab[] createViews(final Context context, AppWidget widget)
	{
		// Entries are returned in this order. Each integer travels with its entry rather than its
		// index, so moving an entry keeps its integer.
		return new DesignTab[]{
      DesignTab.createTab(context, 0, new DesignTab.TabContentCreator() {
          @Override
          public void createContent(ViewGroup group, DesignTab.TabHolder holder)
          {
            // The same holder is passed for all three holder arguments.
            DesignItems.addTimeItems(holder, group, holder, holder);
          }
        }),
			DesignTab.createTitledTab(context, 1, "字体", new DesignTab.TabContentCreator() {
          @Override
          public void createContent(ViewGroup group, DesignTab.TabHolder holder)
          {
            // Items are added to the group in this order, and each one shares the tab's holder.
            group.addView(new FontSizeItem(holder).inflateView());
            group.addView(new FontWeightItem(holder).inflateView());
            group.addView(new FontFamilyItem(holder).inflateView());
            group.addView(new TextAlignItem(holder).inflateView());
            group.addView(new FontColorPage(holder).inflateView());
          }
        }),
			DesignTab.createTitledTab(context, 8, "头像", new DesignTab.TabContentCreator() {
          @Override
          public void createContent(ViewGroup group, DesignTab.TabHolder holder)
          {
            // This tab holds a single item.
            group.addView(new AvatarPickerFragment(holder).inflateView());
          }
        }),
      DesignTab.createTab(context, 14, new DesignTab.TabContentCreator() {
          @Override
          public void createContent(ViewGroup group, DesignTab.TabHolder holder)
          {
            // The padding and update type items share untitled tab 14.
            group.addView(new PaddingSeekBarListener(holder).inflateView());
            group.addView(new UpdateTypeToggleHolder(holder).inflateView());
          }
			}),
			DesignTab.createTitledTab(context, 3, "排版", new DesignTab.TabContentCreator() {
          @Override
          public void createContent(ViewGroup group, DesignTab.TabHolder holder)
          {
            // Both layout items take the tab's holder; columns are listed first.
            group.addView(new ColumnItem(holder).inflateView());
            group.addView(new RowItem(holder).inflateView());
          }
        }),
      DesignTab.createTab(context, 16, new DesignTab.TabContentCreator() {
          @Override
          public void createContent(ViewGroup group, DesignTab.TabHolder holder)
          {
            // The label text is passed in directly rather than looked up from resources.
            group.addView(new LinkItemView(holder).inflateViewWithText("点击头像跳转APP"));
          }
        })
		};
	}


}
