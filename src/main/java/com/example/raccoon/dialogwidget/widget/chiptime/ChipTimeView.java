/*
 * Shows a date-derived text in a chat-bubble widget. It converts the feature's target date to
 * epoch milliseconds and formats that value with the user's format text. The layout comes from the
 * direction index, as in ChipTextView. init registers the avatar, carrying a package name, and the
 * two bubble views as clicks. An avatar tap launches that package, and any other registered tap
 * redraws the widget and shows a toast.
 */
package com.example.raccoon.dialogwidget.widget.chiptime;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.BaseWidgetView;
import unnamed.TimeUtils;
import unnamed.DateUtils2;
import unnamed.WidgetType;

public class ChipTimeView extends BaseWidgetView {

    public ChipTimeView(Context context, AppWidget widget) {
        // Resolves the layout from the direction's string form through indexOfDirection and
        // getLayoutForIndex.
        super(context, TimeUtils.getLayoutForIndex(TimeUtils.indexOfDirection(widget.getWidgetStyle().getDirection() + "")), widget);
    }

    /**
     * Auto-update broadcasts take no action here; the text is recomputed on a click, a bubble tap
     * or a double-click refresh.
     */
    @Override
    public void handleAutoUpdate(Intent intent, WidgetType widgetType) {
    }

    @Override
    public void handleClick(Intent intent) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void init() {
        WidgetFeature feature = widget.getWidgetFeature();
        // 点击角标
        setServiceClick(context, R.id.avatar, new Intent().putExtra("pkg", feature.getAppPkgName()));
        // 点击气泡
        setServiceClick(context, R.id.bubble_bg, new Intent());
        setServiceClick(context, R.id.bubble_layout, new Intent());
    }

    @Override
    public void bindData() {
        // 内容
        WidgetStyle style = widget.getWidgetStyle();
        WidgetFeature feature = widget.getWidgetFeature();
        // 气泡
        setBubbleColor(style.getBubbleColor());
        setTextColor(R.id.content, style.getFontColor());
        // 字体
        setTextViewTextSize(R.id.content, TypedValue.COMPLEX_UNIT_SP, style.getFontSize());
        // 气泡方向
        setGravity(R.id.bubble_bg, style.getGravity());
        // The single long from toMillis is the only format argument, so the format text has to
        // consume it, for example with %t date conversions.
        long time = DateUtils2.toMillis(feature.getTimeTargetDate());
        String format;
        try {
            // For example, "%tF" with the target date's milliseconds prints it as year-month-day,
            // while "%d" prints the raw millisecond count.
            format = String.format(feature.getTimeFormatText(), time);
        } catch (Exception e) {
            e.printStackTrace();
            // A format that can't take a long, such as one using %s followed by %d, throws; the
            // stack trace is printed and this message is shown instead.
            format = "(表达式有误,请重新填写)";
        }
        // 天数
        setTextWithFont(R.id.content, format, style.getFontType());
        // 图标
        setImage(context, R.id.avatar, style.getImgPath());
    }

    @Override
    public void handleClockDoubleClick(int requestCode, Intent extra) {
        refresh();
    }

    @Override
    public void handleClockClick(int viewId, Intent extra) {
        switch (viewId) {
            case R.id.avatar:
                String pkg = extra.getStringExtra("pkg");
                if (!TextUtils.isEmpty(pkg))
                    DrawboardActivity.launchPackage(context, pkg);
                break;
            // bubble_layout and any unlisted id share this branch, which redraws the widget and
            // confirms with a toast.
            case R.id.bubble_bg:
            default:
                FrameWorkWidget.requestUpdateView(context, widget);
                FrameWorkWidget.showToast(context, "计时数据已刷新");
                break;
        }
    }


    @Override
    public void bindEmptyView() {
    }

    @Override
    public void notifyDataChanged() {

    }
}
