/*
 * Shows a chip with an app icon and a usage-time line for one chosen package, or for all apps when
 * the package is the all_usage value. Auto updates, widget clicks and container taps with access
 * all go through refreshUsageStats. It writes the result into the feature's chat content, saves it
 * and asks for a redraw, and bindData then shows that stored text with the style. Tapping the icon
 * launches the chosen package. Tapping the container without usage access starts the permission
 * request instead of refreshing.
 */
package com.example.raccoon.dialogwidget.widget.chipusagestats;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.io.File;

import unnamed.AppIconLoader;
import unnamed.BaseWidgetView;
import unnamed.TimeUtils;
import unnamed.DateUtils2;
import unnamed.UsageStatsUtils;
import unnamed.WidgetType;

public class ChipUsageStatsView extends BaseWidgetView {

    public ChipUsageStatsView(Context context, AppWidget widget) {
        // The saved direction is turned into a string by concatenation before TimeUtils maps it to
        // a layout, so the chip's layout resource follows the style direction.
        super(context, TimeUtils.directionLayoutId(TimeUtils.formatDirection(widget.getWidgetStyle().getDirection() + "")), widget);
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType type) {
        refreshUsageStats();
    }

    @Override
    public void handleClick(Intent intent) {
        refreshUsageStats();
    }

    @Override
    public void init() {
        WidgetFeature widgetFeature = widget.getWidgetFeature();
        Intent intent = new Intent();
        // The chip_icon click reads this extra back in handleClockClick to know which app to
        // launch.
        intent.putExtra("packageName", widgetFeature.getPackageName());
        setServiceClick(context, R.id.chip_icon, intent);
        setServiceClick(context, R.id.widget_container, new Intent());
        setServiceClick(context, R.id.chip_rx, new Intent());
        // chip_rx is bound twice with equal empty intents, and handleClockClick has no case for it,
        // so a tap there does nothing here.
        setServiceClick(context, R.id.chip_rx, new Intent());
    }

    @Override
    public void bindData() {
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        WidgetFeature widgetFeature = widget.getWidgetFeature();

        setBubbleColor(widgetStyle.getBubbleColor());
        setTextColor(R.id.chip_text, widgetStyle.getFontColor());
        setTextViewTextSize(R.id.chip_text, TypedValue.COMPLEX_UNIT_SP, widgetStyle.getFontSize());
        setGravity(R.id.widget_container, widgetStyle.getGravity());

        // 设置图标
        try {
            // Icon choice runs in order. A custom image wins only when its path is non-empty and
            // the file still exists. Otherwise the all_usage value gets the bundled drawable, and
            // any other package gets its icon through AppIconLoader with the chosen icon pack,
            // circle-cropped by Glide.
            if (!TextUtils.isEmpty(widgetStyle.getImgPath()) && new File(widgetStyle.getImgPath()).exists()) {
                setImage(context, R.id.chip_icon, widgetStyle.getImgPath());
            } else if ("com.example.raccoon.dialogwidget.all_usage".equals(widgetFeature.getPackageName())) {
                setImageViewResource(R.id.chip_icon, R.drawable.usage_stats);
            } else {
                AppIconLoader.AppIconEntry iconEntry = (AppIconLoader.AppIconEntry) new AppIconLoader(context)
                        .withIconPackage(widgetStyle.getIconPkgName(), widgetFeature.getPackageName())
                        .get(widgetFeature.getPackageName());

                // Loads the icon synchronously and waits for the bitmap
                setImage(context, R.id.chip_icon,
                        (Bitmap) ((FutureTarget) ((RequestBuilder) Glide.with(context).asBitmap().load(iconEntry.getIcon()).circleCrop()).submit()).get(),
                        2131623937);
            }
        } catch (Exception e) {
            // A failed or interrupted bitmap load, or any other exception in the icon step, is
            // only printed. The icon step is skipped and the text below is still set.
            e.printStackTrace();
        }

        // 更新对话内容
        setTextWithFont(R.id.chip_text, widgetFeature.getChatContent(), widgetStyle.getFontType());
    }

    @Override
    public void handleClockDoubleClick(int rqCode, Intent data) {
        refresh();
    }

    @Override
    public void handleClockClick(int id, Intent intent) {
        switch (id) {
            case R.id.widget_container:
                // The permission is checked here as well, so a tap without access opens the
                // request flow instead of only writing the not-granted text.
                if (DateUtils2.hasUsagePermission(context)) {
                    refreshUsageStats();
                    FrameWorkWidget.showToast(context, "数据已刷新");
                } else {
                    DateUtils2.requestUsagePermission(context);
                    FrameWorkWidget.showToast(context, "请允许会话微件获取【使用情况访问权限】");
                }
                break;
            case R.id.chip_icon:
                String packageName = intent.getStringExtra("packageName");
                // The package comes from the extra stored on the icon's click intent in init.
                DrawboardActivity.launchPackage(context, packageName);
                break;
        }
    }

    @Override
    public void bindEmptyView() {

    }

    @Override
    public void notifyDataChanged() {

    }

    /**
     * Chooses the chip text by priority: missing usage access, then an empty package, then the
     * formatted usage. The text is stored in the feature's chat content, not drawn directly.
     */
    public final void refreshUsageStats() {
        WidgetFeature widgetFeature = widget.getWidgetFeature();
        try {
            if (!DateUtils2.hasUsagePermission(context)) {
                widgetFeature.setChatContent("未获得【使用情况访问权限】");
                return;
            }

            if (TextUtils.isEmpty(widgetFeature.getPackageName())) {
                widgetFeature.setChatContent("(未选择应用)");
                return;
            }

            UsageStatsUtils.AppUsage usage;
            // The all_usage value asks for the summed usage of all apps instead of one package's
            // usage.
            if ("com.example.raccoon.dialogwidget.all_usage".equals(widgetFeature.getPackageName())) {
                usage = UsageStatsUtils.getTotalUsage(context);
            } else {
                usage = UsageStatsUtils.getUsageForPackage(context, widgetFeature.getPackageName());
            }

            if (usage != null) {
                try {
                    // The user's pattern gets the formatted duration as its single String
                    // argument. A pattern such as "今日 %s" is filled in. One using %d throws
                    // IllegalFormatConversionException and shows the error text instead.
                    widgetFeature.setChatContent(String.format(widgetFeature.getAppUsageFormat(), DateUtils2.formatDuration(usage.totalTime)));
                } catch (Exception e) {
                    widgetFeature.setChatContent("表达式填写错误");
                }
            } else {
                // A bad pattern shows the same error text here as well.
                try {
                    // When no usage record is returned, the same pattern is filled with a no-data
                    // marker.
                    widgetFeature.setChatContent(String.format(widgetFeature.getAppUsageFormat(), "(无数据)"));
                } catch (Exception e) {
                    widgetFeature.setChatContent("表达式填写错误");
                }
            }

        } finally {
            // The finally block also runs after the early returns, so the permission and no-app
            // messages are saved and redrawn like a normal result.
            widgetFeature.update(widgetFeature.getId());
            FrameWorkWidget.requestUpdateView(context, widget);
        }
    }
}
