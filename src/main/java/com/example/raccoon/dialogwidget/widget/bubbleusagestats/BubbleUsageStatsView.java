/*
 * Shows how long one app, or all apps together, has been used, as a chat bubble with an avatar.
 * refreshUsageText builds the text from usage statistics, stores it on the widget feature and asks
 * for a redraw; bindData then draws that stored text with the style's colors, size, font and
 * avatar. Auto updates, plain clicks and taps on the bubble all go through refreshUsageText, while
 * a tap on the avatar launches the chosen package. The layout is picked once, in the constructor,
 * from the style's direction.
 */
package com.example.raccoon.dialogwidget.widget.bubbleusagestats;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;

import com.bumptech.glide.Glide;
import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.io.File;

import unnamed.AppIconLoader;
import unnamed.TimeUtils;
import unnamed.BaseWidgetView;
import unnamed.DateUtils2;
import unnamed.MediaDirs;
import unnamed.UsageStatsUtils;
import unnamed.WidgetType;

/**
 * 泡泡使用时间统计小组件
 */

public class BubbleUsageStatsView extends BaseWidgetView {

    public BubbleUsageStatsView(Context context, AppWidget appWidget) {
        // findLayoutRes must be static because it runs as an argument to super, before this
        // instance exists.
        super(context, findLayoutRes(appWidget), appWidget);
    }

    /**
     * Finds the TimeUtils direction whose name equals the style direction's text and returns that
     * direction's layout; for example, a direction of 2 matches only an entry named "2", and if
     * nothing matches, direction 1's layout is used.
     */
    private static int findLayoutRes(AppWidget appWidget){
        // Appending "" turns the direction into text, so the names from TimeUtils must match
        // the way the number is written out.
        String orientation = appWidget.getWidgetStyle().getDirection() + "";

        //未匹配到方向时使用方向 1
        int direction = 1;

        int[] ortArray = TimeUtils.getDirections();
        for(int ort : ortArray){
            String name = TimeUtils.getDirectionName(ort);
            if(name.equals(orientation)){
                direction = ort;
                break;
            }
        }
        return TimeUtils.getLayoutRes(direction);
    }

    @Override
    public void handleAutoUpdate(Intent data, WidgetType type) {
        refreshUsageText();
    }

    @Override
    public void handleClick(Intent data) {
        refreshUsageText();
    }

    @Override
    public void init() {
        WidgetFeature feature = widget.getWidgetFeature();

        //点击头像，打开到对应应用
        setServiceClick(context, R.id.chat_avatar,
                new Intent().putExtra("packageName", feature.getPackageName()));

        setServiceClick(context, R.id.bubble_layout,
                new Intent());
    }

    @Override
    public void bindData() {
        WidgetStyle style = widget.getWidgetStyle();
        WidgetFeature feature = widget.getWidgetFeature();

        setBubbleBackground(style.getBubbleColor(), style.getRoundRadius());

        setBubbleColor(style.getBubbleColor());

        setTextColor(R.id.chat_content, style.getFontColor());

        setTextViewTextSize(R.id.chat_content,
                TypedValue.COMPLEX_UNIT_SP, style.getFontSize());

        setGravity(R.id.bubble_layout, style.getGravity());

        setTextWithFont(R.id.chat_content, feature.getChatContent(), style.getFontType());

        // The avatar source is chosen in order: an existing custom image file, then the built-in
        // icon for the all-apps pseudo package, then the app's own icon looked up through the
        // chosen icon pack.
        try {
            if (!TextUtils.isEmpty(style.getImgPath()) && new File(style.getImgPath()).exists()) {
                setImage(context, R.id.chat_avatar, style.getImgPath());
            } else if ("com.example.raccoon.dialogwidget.all_usage".equals(feature.getPackageName())) {
                setImageViewResource(R.id.chat_avatar, R.drawable.icon_all_time_usage_xx);
            } else {
                AppIconLoader.AppIconEntry entry = new AppIconLoader(context)
                        .withIconPackage(style.getIconPkgName(), feature.getPackageName())
                        .get(feature.getPackageName());
                // Glide's submit().get() blocks until the circle-cropped bitmap is ready; any
                // failure here goes to the catch, and the avatar is not set for this bind.
                setImage(context, R.id.chat_avatar,
                        Glide.with(context)
                                .asBitmap()
                                .load(entry.getIcon())
                                .circleCrop()
                                .submit()
                                .get(), 2131623937);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Sits outside the try, so the padding is applied even when loading the avatar failed.
        setImagePadding(R.id.chat_avatar, style.getImgPadding());

    }

    @Override
    public void bindEmptyView() {

    }

    @Override
    public void notifyDataChanged() {

    }

    @Override
    public void handleClockDoubleClick(int appWidgetId, Intent data) {
        refresh();
    }

    @Override
    public void handleClockClick(int resId, Intent extra) {
        if (resId == R.id.chat_avatar) {
            String pkg = extra.getStringExtra("packageName");
            // The package is recorded as recent before the launch; the "packageName" key must
            // match the extra put in init.
            MediaDirs.saveRecentPackage(pkg);
            DrawboardActivity.launchPackage(context, pkg);
        } else if (resId == R.id.bubble_layout) {
            if (!DateUtils2.hasUsagePermission(context)) {
                DateUtils2.requestUsagePermission(context);
                FrameWorkWidget.showToast(context, "请允许会话微件获取【使用情况访问权限】");
            } else {
                refreshUsageText();
                FrameWorkWidget.showToast(context, "数据已刷新");
            }
        }
    }

    /**
     * Picks the text in order: no usage permission, then no package chosen, then usage for all
     * apps or for one package, put into the user's format string, e.g. "已用 %s" with the formatted
     * duration in place of %s.
     */
    public final void refreshUsageText() {
        WidgetFeature feature = widget.getWidgetFeature();
        try {
            if (!DateUtils2.hasUsagePermission(context)) {
                feature.setChatContent("未获得【使用情况访问权限】");
            } else {
                if (TextUtils.isEmpty(feature.getPackageName())) {
                    feature.setChatContent("(未选择应用)");
                } else {
                    UsageStatsUtils.AppUsage usageStats = null;
                    if ("com.example.raccoon.dialogwidget.all_usage".equals(feature.getPackageName())) {
                        usageStats = UsageStatsUtils.getTotalUsage(context);
                    } else {
                        usageStats = UsageStatsUtils.getUsageForPackage(context, feature.getPackageName());
                    }

                    if (usageStats != null) {
                        try {
                            // A format whose placeholder does not take a string, such as %d,
                            // throws, and the error text is shown instead.
                            feature.setChatContent(String.format(feature.getAppUsageFormat(),
                                    DateUtils2.formatDuration(usageStats.totalTime)));
                        } catch (Exception e) {
                            feature.setChatContent("表达式填写错误");
                        }
                    } else {
                        // A rejected user format shows the same error text here as well.
                        try {
                            feature.setChatContent(String.format(feature.getAppUsageFormat(),
                                    "(无数据)"));
                        } catch (Exception e) {
                            feature.setChatContent("表达式填写错误");
                        }
                    }
                }
            }
        } finally {
            // The finally block saves the feature and requests a redraw even when a usage lookup
            // throws, so the stored text and the shown text stay in step.
            feature.update(feature.getId());
            FrameWorkWidget.requestUpdateView(context, widget);
        }
    }
}
