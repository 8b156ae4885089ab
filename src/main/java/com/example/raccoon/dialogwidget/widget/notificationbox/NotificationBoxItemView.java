/*
 * Fills one row of the notification-box list from a NotificationItem and handles taps on that row.
 * bindItem draws the icon, the time, the title, the text and the tints, then attaches the
 * notification's key to the row and to its delete button. handleItemClick reads that key back. It
 * first sends the user to notification-access settings if the listener service is not enabled. It
 * then either fires the item's pending intent or removes the item from the shared
 * NotificationBoxAdapter.itemsByKey map and requests a redraw.
 */
package com.example.raccoon.dialogwidget.widget.notificationbox;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.service.widget.NotificationBoxListenerService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.Date;

import unnamed.AppConfig;
import unnamed.BaseItemView;
import unnamed.NotificationAccessUtils;
import unnamed.NotificationBoxAdapter;
import unnamed.NotificationItem;

/**
 * 显示通知盒子列表中单条通知的内容
 */
public class NotificationBoxItemView extends BaseItemView<NotificationItem> {

    public NotificationBoxItemView(Context context, AppWidget appWidget) {
        super(context, appWidget, R.layout.item_widget_notificationbox);
    }

    @Override
    public void handleItemDoubleClick(int viewId, Intent data) {
        // A double tap on an item runs the default action: the design screen for this widget.
        refreshWidget(context,widget);
    }

    @Override
    public void handleItemClick(int viewId, Intent data) {
        // The key is null when the extra is missing, and both branches below check for empty
        // before using it.
        String key = data.getStringExtra("notificationKey");

        //检查通知监听权限，若没有权限则跳转设置页面
        if (!NotificationAccessUtils.isListenerEnabled(context, NotificationBoxListenerService.class)) {
            // Without listener access no row action runs, not even delete; the user only lands on
            // the settings screen.
            NotificationAccessUtils.openListenerSettings(context);
            return;
        }

        switch (viewId) {
            case R.id.ll_item:
                if (!TextUtils.isEmpty(key)) {
                    // A key with no entry in the map, or an entry without a pending intent, is
                    // skipped silently.
                    NotificationItem item = NotificationBoxAdapter.itemsByKey.get(key);
                    if (item != null && item.pendingIntent != null) {
                        try {
                            // send can throw if the pending intent was cancelled; the exception is
                            // only printed, so the tap does nothing.
                            item.pendingIntent.send();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            case R.id.iv_delete:
                if (!TextUtils.isEmpty(key)) {
                    // The map is shared with the adapter, so the redraw below rebuilds the list
                    // without this key.
                    NotificationBoxAdapter.itemsByKey.remove(key);
                    FrameWorkWidget.requestUpdateView(context,widget);
                }
                break;
        }
    }

    public void bindItem() {
        WidgetStyle style = widget.getWidgetStyle();
        // 设置图标，优先大图标，其次小图标
        if (value.background != null) {
            // The large bitmap wins over the small icon; an item with only an icon shows the icon,
            // and one with neither shows the app's placeholder.
            setImageViewBitmap(R.id.iv_item_large_icon, value.background);
        } else if (value.icon != null) {
            setImageViewBitmap(R.id.iv_item_large_icon, value.icon);
        } else {
            // 否则使用默认占位图
            setImageViewResource(R.id.iv_item_large_icon, R.drawable.ic_app_icon);
        }
        // 设置时间戳
        CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(
                value.timeMillis,
                new Date().getTime(),
                DateUtils.DAY_IN_MILLIS
        );
        // The time cell has two lines: a relative span at day resolution, then the clock time in
        // 24-hour form.
        CharSequence time = DateUtils.formatDateTime(context, value.timeMillis, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR);
        setTextViewText(R.id.tv_item_time, relativeTime + "\n" + time);
        // 设置通知标题
        setTextViewText(R.id.tv_item_title, value.label);
        // 通知正文
        setTextViewText(R.id.tv_item_text, valueOrDefault(value.detail, value.extra));

        // 组件颜色
        setTextColor(R.id.tv_item_time, style.getFontColor());
        // Time, title and text take the stored font color as it is, with no default, unlike the
        // icon tint below.
        setTextColor(R.id.tv_item_title, style.getFontColor());
        setTextColor(R.id.tv_item_text, style.getFontColor());

        // 图标颜色
        String color = valueOrDefault(style.getNotificationIconColor(), AppConfig.DEFAULT_COLOR);
        // One tint color, defaulting to AppConfig.DEFAULT_COLOR, is applied to both image views.
        setImageTint(2131296975, color);
        setImageTint(R.id.iv_settings, color);

        // Both the row and the delete button carry the notification key so handleItemClick can
        // find the item.
        putClickExtras(R.id.ll_item, new Intent().putExtra("notificationKey", value.name));
        // handleItemClick looks the key up in itemsByKey, so value.name has to match the key that
        // map uses.
        putClickExtras(R.id.iv_delete, new Intent().putExtra("notificationKey", value.name));
    }
}
