/*
 * Draws the notification-box widget: a background, a bubble and a list of captured notifications
 * fed by NotificationBoxService. When the list is empty, a placeholder row appears, and tapping it
 * sends a test notification. bindData first refreshes
 * NotificationBoxListenerService.allowedPackages from the stored PickApps row, then wires the
 * click targets and the remote adapter. notifyDataChanged makes AppWidgetManager reload only the
 * list. handleClockClick uses the view id to tell bubble taps, which redraw, from placeholder
 * taps, which post the test notification.
 */
package com.example.raccoon.dialogwidget.widget.notificationbox;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.PickApps;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.service.widget.NotificationBoxListenerService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.litepal.LitePal;

import unnamed.AppConfig;
import unnamed.BaseWidgetView;
import unnamed.WidgetType;

public class NotificationBoxView extends BaseWidgetView {

    public NotificationBoxView(Context context, AppWidget appWidget) {
        super(context, R.layout.widget_notificationbox, appWidget);
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType type) {
        FrameWorkWidget.requestUpdateView(context,widget);
    }

    @Override
    public void handleClick(Intent intent) {
        FrameWorkWidget.requestUpdateView(context,widget);
    }

    @Override
    public void init() {
        // The placeholder row is registered so that its tap reaches handleClockClick with
        // R.id.item_testNotification.
        setServiceClick(context, R.id.item_testNotification, new Intent());
    }

    @Override
    public void bindEmptyView() {
        WidgetStyle style = widget.getWidgetStyle();
        // 设置默认图标
        setImageViewResource(R.id.iv_item_large_icon, R.drawable.ic_app_icon);
        // 设置时间戳
        Date item = new Date();
        // Both arguments are the current time, so the placeholder shows the present moment in the
        // same two-line form as a real row.
        CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(
                item.getTime(),
                new Date().getTime(),
                DateUtils.DAY_IN_MILLIS
        );
        CharSequence time = DateUtils.formatDateTime(context, item.getTime(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR);
        setTextViewText(R.id.tv_item_time, relativeTime + "\n" + time);
        // 设置提示标题
        setTextViewText(R.id.tv_item_title, "点击此处，发送测试通知");
        // 提示文字
        setTextViewText(R.id.tv_item_text, "如果无法接收到通知，尝试重新开启「通知使用权限」或者重启手机");


        // 组件颜色
        setTextColor(R.id.tv_item_time, style.getFontColor());
        setTextColor(R.id.tv_item_title, style.getFontColor());
        setTextColor(R.id.tv_item_text, style.getFontColor());

        // 图标颜色
        String color = valueOrDefault(style.getNotificationIconColor(), AppConfig.DEFAULT_COLOR);
        setImageTint(2131296975, color);
        setImageTint(R.id.iv_settings, color);

        // The list shows the placeholder row in its place whenever the adapter has no rows.
        setEmptyView(R.id.lv_notifications,R.id.item_testNotification);
    }

    @Override
    public void bindData() {
        //接收的APP（28 为通知盒子的小部件类型）
        PickApps pickApps= LitePal.where("widgetType = ?", "28").findFirst(PickApps.class);
        // If no PickApps row exists, the previous allowed set stays untouched; an empty app list
        // clears it.
        if (pickApps != null) {
            if (!TextUtils.isEmpty(pickApps.getAppList())) {
                // The stored list joins package names with '&', so "a.b&c.d" becomes the set {a.b,
                // c.d}, and the new set replaces the old one.
                NotificationBoxListenerService.allowedPackages = new HashSet<>(Arrays.asList(pickApps.getAppList().split("&")));
            } else {
                NotificationBoxListenerService.allowedPackages.clear();
            }
        }
        WidgetStyle style = widget.getWidgetStyle();

        //设置背景图片
        String bgPath = style.getImgBgPath();
        // Background and bubble share one radius, so their corners match.
        setBackgroundImage(bgPath,style.getRoundRadius());
        //气泡样式
        setBubbleBackground(style.getBubbleColor(), style.getRoundRadius());

        // The bubble click goes to handleClockClick, which forces a redraw.
        setServiceClick(context, R.id.bubble, new Intent());
        // List rows need a template intent so their own fill-in intents reach the item view's
        // handleItemClick.
        setServiceTemplate(R.id.lv_notifications, new Intent());

        //设置列表
        Intent intent = new Intent(context, NotificationBoxService.class);
        // The list's rows come from NotificationBoxService, which returns a NotificationBoxAdapter
        // as the factory.
        setRemoteAdapter(R.id.lv_notifications, intent);
    }


    @Override
    public void handleClockDoubleClick(int viewId, Intent data) {
        // A double tap ignores both viewId and data and only rebuilds the widget.
        refresh();
    }

    @Override
    public void handleClockClick(int viewId, Intent data) {
        switch (viewId) {
            case R.id.bubble:
                // A bubble tap only forces a redraw, which runs bindData again and reloads the
                // allowed packages.
                FrameWorkWidget.requestUpdateView(context, widget);
                break;

            case R.id.item_testNotification:
                NotificationManagerCompat helper = NotificationManagerCompat.from(context);
                // A fixed id means a repeated test replaces the earlier test notification instead
                // of stacking.
                int notifyId = 119;

                NotificationChannel channel = null;
                // Notification channels exist only from Android O on, and the builder below posts
                // to this same channel id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelId = "notificationTestServer";
                    CharSequence channelName = "会话微件·通知盒子小部件测试通知";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    channel = new NotificationChannel(channelId, channelName, importance);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel that already exists does not fail, so each test tap can
                    // repeat this step.
                    helper.createNotificationChannel(channel);
                }
                NotificationCompat.Builder nb = new NotificationCompat.Builder(context,"notificationTestServer");
                nb.setContentTitle("会话微件 - 测试通知");
                nb.setContentText("通知盒子小部件正常运作中...");

                nb.setSmallIcon(R.drawable.ic_launcher_background);

                Notification notification = nb.build();

                boolean useSideChannel = false;
                if (notification.extras != null) {
                    useSideChannel = notification.extras.getBoolean(
                            "android.support.useSideChannel");
                }
                if (useSideChannel) {
                    // notify() queues it for the side channel and cancels the posted copy itself.
                    helper.notify(null, notifyId, notification);

                }  else {
                    helper.notify(null,notifyId,notification);
                }

                break;
        }
    }

    @Override
    public void notifyDataChanged() {
        // Only the list collection is told to refetch its data; the rest of the widget is not
        // rebuilt.
        AppWidgetManager.getInstance(context)
                .notifyAppWidgetViewDataChanged(widget.getAppWidgetId(), R.id.lv_notifications);
    }
}
