/*
 * Draws one target as a row of a widget list and routes taps on it. bindItem reads the count and
 * percent from the TargetData, and the title, goal, unit and encouragement from its TargetItem. It
 * colors every text and the check icon with the style's font color and stores the TargetItem in
 * the row's fill-in intent. A tap forwards that very intent to TargetActionActivity, and a double
 * tap opens WidgetDesignActivity for the widget found in the intent.
 */
package com.example.raccoon.dialogwidget.widget.target;

import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.bean.TargetData;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.TargetItem;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.widget.target.activity.TargetActionActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.AnalyticsHelper;
import unnamed.BaseItemView;
import unnamed.ColorHelper;

public class TargetItemView extends BaseItemView<TargetData> {

    public TargetItemView(Context context, AppWidget widget) {
        super(context, widget, R.layout.layout_target);
    }

    public void bindItem() {
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        TargetItem targetItem = value.getTargetItem();
        setBubbleBackground(widgetStyle.getBubbleColor(), widgetStyle.getRoundRadius());
        setTextViewText(R.id.target_check_in, targetItem.getEncourage());
        // For example, a current count of 3, a goal of 10 and unit "个" give "进度：3/10 个".
        setTextViewText(R.id.target_counter, String.format("进度：%d/%d %s", value.getCurrentNum(), targetItem.getTargetNum(), targetItem.getUnit()));
        setTextViewText(R.id.target_title, targetItem.getTitle());
        // %% prints a literal percent sign, so progress 40 gives "已完成：40%".
        setTextViewText(R.id.target_progress, String.format("已完成：%d%%", value.getProgress()));
        setTextColor(R.id.target_check_in, widgetStyle.getFontColor());
        setTextColor(R.id.target_counter, widgetStyle.getFontColor());
        setTextColor(R.id.target_title, widgetStyle.getFontColor());
        setTextColor(R.id.target_progress, widgetStyle.getFontColor());
        setTintedIcon(context, R.id.iv_left_drawable, R.drawable.ic_kanban_check, widgetStyle.getFontColor());
        // The bar's maximum of 100 matches the percent shown in target_progress, so progress must
        // be on a 0 to 100 scale.
        setProgressBar(ColorHelper.tint(this, widgetStyle.getProgressBarColor()), 100, value.getProgress(), false);
        Intent intent = new Intent();
        intent.putExtra("TARGET_ITEM_DATA", targetItem);
        putClickExtras(R.id.shape_view, intent);
    }

    @Override
    public void handleItemClick(int id, Intent data) {
        if (data != null) {
            // The received intent is reused, so it keeps TARGET_ITEM_DATA; setFlags replaces any
            // flags it carried.
            data.setClass(context, TargetActionActivity.class);
            data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(data);
        } else {
            FrameWorkWidget.showToast(context, "数据传递失败");
        }
    }

    @Override
    public void handleItemDoubleClick(int id, Intent data) {
        if (data != null) {
            // Unlike RSSCardItemView, the widget is taken from the intent, not from this view's
            // widget field.
            AppWidget appWidget = data.getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
            try {
                AnalyticsHelper.logEvent(WidgetDesignActivity.class.getName());
                Intent intent = new Intent().setClassName(context, WidgetDesignActivity.class.getName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("AW_PROVIDER_WIDGET_DATA", appWidget);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
