/*
 * Renders a chat bubble with user text and an avatar in an app widget. The constructor resolves
 * the layout from the style's direction through indexOfDirection and getLayoutForIndex. init
 * registers the avatar and the two bubble views as service clicks. handleClockClick uses the view
 * id to either launch the app package stored on the avatar intent or open WidgetEditActivity for
 * this widget. bindData copies the colours, font size, gravity, text and avatar image from the
 * stored style and feature.
 */
package com.example.raccoon.dialogwidget.widget.chiptext;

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

import unnamed.BaseWidgetView;
import unnamed.TimeUtils;
import unnamed.WidgetEditActivity;
import unnamed.WidgetType;

public class ChipTextView extends BaseWidgetView {

    public ChipTextView(Context context, AppWidget widget) {
        // The direction is compared as a string, and the index it yields selects the layout.
        super(context, TimeUtils.getLayoutForIndex(
                TimeUtils.indexOfDirection(widget.getWidgetStyle().getDirection() + "")), widget);
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType widgetType) {
        // Both auto-updates and direct clicks only request a redraw, which re-applies the stored
        // style and text.
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void handleClick(Intent intent) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void init() {
        // The avatar intent carries the configured package name under "pkg", which handleClockClick
        // reads back.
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
        setBubbleColor(style.getBubbleColor());
        setTextColor(R.id.content, style.getFontColor());
        setTextViewTextSize(R.id.content, TypedValue.COMPLEX_UNIT_SP, style.getFontSize());
        setGravity(R.id.bubble_bg, style.getGravity());
        // Applies the colour and size settings above before the text and font are set.
        setTextWithFont(R.id.content, feature.getChatContent(), style.getFontType());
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
                // An empty or missing package name makes an avatar tap do nothing.
                if (!TextUtils.isEmpty(pkg))
                    DrawboardActivity.launchPackage(context, pkg);
                break;
            case R.id.bubble_bg:
            // bubble_layout and any other unlisted id fall through to the same branch as the
            // bubble background, which opens the edit dialog.
            default:
                DialogActivity.startDialogWithWidget(context, WidgetEditActivity.class, this.widget);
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
