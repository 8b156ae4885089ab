/*
 * Builds the check-in widget card as an ordinary view for display in the app. createView takes the
 * stored entries from WidgetListFactory, binds each one to a CheckInItemView, and hands the views
 * to a UsageGridAdapter on the card's list. createPreview does the same for the default widget,
 * with a white font and two sample entries when nothing is stored, then shrinks the card to 90%.
 * Both methods build the card through PreviewImages.createView before filling its list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.bean.CheckInData;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.CheckInItem;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.widget.checkin.CheckInItemView;

import java.util.ArrayList;

public class CheckInWidgetBuilder implements PreviewImages.CardViewCreator {
    @Override
    public View createView(Context context, AppWidget appWidget) {
        // The card layout must contain wd_id_check_in_list. Otherwise findViewById returns null
        // and setAdapter throws a NullPointerException.
        View view = PreviewImages.createView(context,appWidget);
        ArrayList<RemoteViews> mChildren = new ArrayList<>();
        appWidget.getWidgetFeature();
        // The cast assumes buildCheckInData returns an ArrayList; another List type would throw
        // ClassCastException.
        for (CheckInData item : (ArrayList<CheckInData>) WidgetListFactory.buildCheckInData()) {
            CheckInItemView itemView = new CheckInItemView(context,appWidget);
            // Items are always flagged as preview here too, matching the preview.
            itemView.preview = true;
            itemView.value = item;
            itemView.bindCheckInItem();
            mChildren.add(itemView);
        }
        ListView listView = view.findViewById(R.id.wd_id_check_in_list);
        // Each CheckInItemView goes into a RemoteViews list, so the adapter receives the item
        // views as RemoteViews.
        listView.setAdapter(new UsageGridAdapter(mChildren));
        return view;
    }

    @Override
    public View createPreview(Context context) {
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetStyle style = appWidget.getWidgetStyle();
        appWidget.getWidgetFeature();
        // The font colour is changed on the style before the card view is created below.
        style.setFontColor("#FFFFFF");
        ArrayList<RemoteViews> mChildren = new ArrayList<>();
        View view = PreviewImages.createView(context,appWidget);
        // The list is added to when empty, so it must be mutable. The same cast as in createView
        // applies.
        ArrayList<CheckInData> mPreviewItems = (ArrayList<CheckInData>) WidgetListFactory.buildCheckInData();
        // With no saved entries, show two sample items
        if (mPreviewItems.isEmpty()) {
            CheckInData checkInData1 = new CheckInData();
            CheckInItem checkInItem1 = new CheckInItem();
            checkInItem1.setTitle("今天50个单词");
            checkInData1.setCheckInToday(true);
            checkInData1.setCheckInItem(checkInItem1);
            mPreviewItems.add(checkInData1);
            CheckInData checkInData2 = new CheckInData();
            CheckInItem checkInItem2 = new CheckInItem();
            checkInItem2.setTitle("今天跑步");
            checkInData2.setCheckInToday(false);
            checkInData2.setCheckInItem(checkInItem2);
            mPreviewItems.add(checkInData2);
        }
        for (CheckInData item : mPreviewItems) {
            CheckInItemView itemView = new CheckInItemView(context,appWidget);
            itemView.preview = true;
            itemView.value = item;
            itemView.bindCheckInItem();
            mChildren.add(itemView);
        }
        ListView listView = view.findViewById(R.id.wd_id_check_in_list);
        listView.setAdapter(new UsageGridAdapter(mChildren));
        // Shrinks the preview to 90% on both axes around the view's pivot, which is its centre by
        // default.
        view.setScaleY(0.9f);
        view.setScaleX(0.9f);
        return view;

    }
}
