/*
 * Renders a text bubble widget: bindData paints the bubble color and corner radius, the chat text
 * in the chosen font and color, and an optional image mark, while init wires two service click
 * targets. A click on the image mark opens the app package stored on that mark's click intent. Any
 * other click, and every auto-update, asks FrameWorkWidget to redraw the widget, and a double
 * click on any view calls refresh.
 */
package com.example.raccoon.dialogwidget.widget.blocktext;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.BaseWidgetView;
import unnamed.WidgetType;

public class BlockTextView extends BaseWidgetView {

    public BlockTextView(Context context, AppWidget widget) {
        super(context, R.layout.block_text_widget, widget);
    }

    @Override
    public void bindEmptyView() {
    }

    @Override
    public void notifyDataChanged() {
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType type) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void handleClick(Intent intent) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void init() {
        WidgetFeature feature = widget.getWidgetFeature();

        // The package name rides on the click intent so handleClockClick can read it back from the
        // "pkg" extra.
        setServiceClick(context, R.id.chat_cock_mark, new Intent()
                .putExtra("pkg", feature.getAppPkgName()));

        // The refresh area gets an empty intent; its clicks reach handleClockClick with a view id
        // other than the mark, so they are routed to handleClick and a redraw.
        setServiceClick(context, R.id.click_refresh, new Intent());
    }

    @Override
    public void bindData() {
        WidgetStyle eStyle = widget.getWidgetStyle();
        WidgetFeature feature = widget.getWidgetFeature();

        setBubbleBackground(eStyle.getBubbleColor(), eStyle.getRoundRadius());
        setTextWithFont(R.id.chat_content, feature.getChatContent(), eStyle.getFontType());
        setTextColor(R.id.chat_content, eStyle.getFontColor());

        // An imgShow of 0 means show: the mark gets its image, its padding and visibility 0, which
        // is View.VISIBLE. Any other value hides the mark with GONE, so it takes no layout space.
        if (eStyle.getImgShow() == 0) {
            setImage(context, R.id.chat_cock_mark, eStyle.getImgPath());
            setImagePadding(R.id.chat_cock_mark, eStyle.getImgPadding());
            setViewVisibility(R.id.chat_cock_mark, 0);
        } else {
            setViewVisibility(R.id.chat_cock_mark, View.GONE);
        }
    }

    @Override
    public void handleClockDoubleClick(int viewId, Intent intent) {
        // The view id is ignored, so a double click on the mark or on the refresh area refreshes
        // the same way.
        refresh();
    }

    @Override
    public void handleClockClick(int viewId, Intent intent) {
        if (viewId == R.id.chat_cock_mark) {
            String pkg = intent.getStringExtra("pkg");

            // A missing or empty pkg extra does nothing, so tapping the mark with no package
            // stored neither launches nor redraws.
            if (!TextUtils.isEmpty(pkg)) {
                DrawboardActivity.launchPackage(context, pkg);
            }
        } else {
            handleClick(intent);
        }
    }
}
