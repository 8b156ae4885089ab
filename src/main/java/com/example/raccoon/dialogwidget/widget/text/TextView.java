/*
 * Drives a text-bubble home-screen widget with an optional app icon, picking its layout from the
 * style's direction. init attaches a click intent to the icon and one to the background, and
 * bindData applies colours, font, gravity, text and icon from the stored style and feature. A
 * click on the icon launches the package carried in its intent, and any other click opens the edit
 * activity. Plain clicks and broadcast updates both ask FrameWorkWidget to redraw this widget.
 */
package com.example.raccoon.dialogwidget.widget.text;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.WidgetType;
import unnamed.TimeUtils;
import unnamed.WidgetEditActivity;
import unnamed.BaseWidgetView;

public class TextView extends BaseWidgetView {

    public TextView(Context context, AppWidget widget) {
        // The layout is chosen before construction from the direction type, so a change of
        // direction needs a new instance.
        super(context, TimeUtils.getWidgetLayout(findDirectionType(widget)), widget);
    }

    // 按样式方向查找对应的方向类型，找不到时默认为 1
    private static int findDirectionType(AppWidget widget) {
        // getDirection is turned into text with + "" and compared with each direction's name; the
        // first match wins.
        String direction = widget.getWidgetStyle().getDirection() + "";
        for (int dir : TimeUtils.getDirections()) {
            if (TimeUtils.getDirectionName(dir).equals(direction)) return dir;
        }
        return 1;
    }

    @Override
    public void handleClockDoubleClick(int reqCode, Intent result) {
        // 双击：打开设计界面
        refresh();
    }

    @Override
    public void handleClockClick(int viewId, Intent intent) {
        if (viewId == R.id.text_admin_icon) {
            // The package name comes from the icon's intent built in init; an empty or missing
            // value does nothing.
            String pkg = intent.getStringExtra("pkg");
            if (!TextUtils.isEmpty(pkg)) {
                DrawboardActivity.launchPackage(context, pkg);
            }
        } else {
            // 启动编辑界面
            DialogActivity.startDialogWithWidget(context,
                    WidgetEditActivity.class, widget);
        }
    }

    @Override
    public void init() {
        WidgetFeature feature = widget.getWidgetFeature();

        // 点击图标时传递应用包名
        setServiceClick(context, R.id.text_admin_icon,
                new Intent().putExtra("pkg", feature.getAppPkgName()));

        // 点击文字启动编辑界面
        setServiceClick(context, R.id.text_admin_bg,
                new Intent());
    }

    @Override
    public void bindData() {
        WidgetStyle wStyle = widget.getWidgetStyle();
        WidgetFeature wFeature = widget.getWidgetFeature();

        // 背景相关属性
        setBubbleBackground(wStyle.getBubbleColor(), wStyle.getRoundRadius());
        // The bubble colour is applied twice, once with the corner radius for the background and
        // once on its own.
        setBubbleColor(wStyle.getBubbleColor());

        // 字体属性
        setTextColor(R.id.text_admin_content, wStyle.getFontColor());
        // The font size is read as SP, so it scales with the user's text-size setting.
        setTextViewTextSize(R.id.text_admin_content, TypedValue.COMPLEX_UNIT_SP, wStyle.getFontSize());
        setGravity(R.id.text_admin_bg, wStyle.getGravity());

        // 显示文字
        setTextWithFont(R.id.text_admin_content, wFeature.getChatContent(), wStyle.getFontType());

        // 应用图标
        setImage(context, R.id.text_admin_icon, wStyle.getImgPath());
        // Padding is applied after the image is set, on the same icon view.
        setImagePadding(R.id.text_admin_icon, wStyle.getImgPadding());
    }

    @Override
    public void handleClick(Intent intent) {
        // 数据刷新
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType widgetType) {
        // 收到广播时刷新显示
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void bindEmptyView() {

    }

    @Override
    public void notifyDataChanged() {

    }
}
