/*
 * Builds list-based preview views for a target-tracking widget. createView binds one
 * TargetItemView for each target stored in the widget's feature, while createPreview styles the
 * widget and binds two hand-built sample targets with preview set. Both paths collect the bound
 * items as RemoteViews, inflate the widget body through PreviewImages.createView, and give the
 * list to a UsageGridAdapter on the R.id.title_view ListView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.bean.TargetData;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.TargetItem;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.widget.target.TargetItemView;

import java.util.ArrayList;
import java.util.Date;

public class TargetPreviewFactory implements PreviewImages.CardViewCreator {
    @Override
    public View createView(Context context, AppWidget appWidget) {
        // Each bound TargetItemView is itself a RemoteViews, so this list holds the items in the
        // same order as the targets.
        final ArrayList<RemoteViews> remoteViewsArrayList = new ArrayList<>();
        ArrayList<TargetData> targetList = (ArrayList<TargetData>) WidgetFeatureTargets.getTargets(appWidget.getWidgetFeature());
        for (TargetData data : targetList) {
            TargetItemView targetCardView = new TargetItemView(context, appWidget);
            targetCardView.value = data;
            // value must be assigned before bindItem, which binds from it.
            targetCardView.bindItem();
            remoteViewsArrayList.add(targetCardView);
        }
        // The widget body is inflated only after every item is bound, and the finished list is
        // handed to the adapter in one step.
        View widgetView = PreviewImages.createView(context, appWidget);
        ListView titleList = widgetView.findViewById(R.id.title_view);
        // R.id.title_view must exist in the inflated widget layout, or findViewById returns null
        // and setAdapter throws.
        titleList.setAdapter(new UsageGridAdapter(remoteViewsArrayList));
        return widgetView;
    }

    @Override
    public View createPreview(Context context) {
        // Unlike createView, the widget comes from PreviewImages for this factory rather than from
        // the caller.
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        final WidgetFeature widgetFeature = appWidget.getWidgetFeature();
        final WidgetStyle widgetStyle = appWidget.getWidgetStyle();
        // The style is written before any item view is built from appWidget below;
        // setProgressBarColor is called twice, so 3 is the value left in place.
        widgetStyle.setBubbleColor("#607d8b");
        widgetStyle.setFontColor("#FFFFFF");
        widgetStyle.setProgressBarColor(2);
        widgetStyle.setRoundRadius(8);
        widgetStyle.setProgressBarColor(3);
        final ArrayList<RemoteViews> remoteViewsArrayList = new ArrayList<>();
        final ArrayList<TargetData> targetList = new ArrayList<>();
        TargetData targetData = new TargetData();
        TargetItem item = new TargetItem();
        // Both samples take the same guid, the widget feature's target id.
        item.setGuid(widgetFeature.getTargetId());
        item.setEncourage("奥力给");
        item.setTargetNum(5);
        item.setCurrentNum(1);
        item.setTitle("今天读五本书");
        item.setCreateTime(new Date().getTime());
        item.setUnit("本");
        targetData.setTargetItem(item);
        targetList.add(targetData);
        targetData = new TargetData();
        item = new TargetItem();
        item.setGuid(widgetFeature.getTargetId());
        item.setEncourage("加油");
        // The second sample stands at 2000 of 500000, a far smaller share than the first sample's
        // 1 of 5.
        item.setTargetNum(500000);
        item.setCurrentNum(2000);
        item.setTitle("今年码字10万");
        item.setCreateTime(new Date().getTime());
        item.setUnit("字");
        targetData.setTargetItem(item);
        targetList.add(targetData);
        for (TargetData data : targetList) {
            TargetItemView targetCardView = new TargetItemView(context, appWidget);
            // preview is set before binding so the item renders as a sample.
            targetCardView.preview = true;
            targetCardView.value = data;
            targetCardView.bindItem();
            remoteViewsArrayList.add(targetCardView);
        }
        final View widgetView = PreviewImages.createView(context, appWidget);
        ListView titleList = widgetView.findViewById(R.id.title_view);
        titleList.setAdapter(new UsageGridAdapter(remoteViewsArrayList));
        // Scaling both axes by 0.9 shrinks the preview evenly around the view's pivot.
        widgetView.setScaleY(0.9f);
        widgetView.setScaleX(0.9f);
        return widgetView;
    }
}
