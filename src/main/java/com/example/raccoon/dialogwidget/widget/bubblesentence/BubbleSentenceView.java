package com.example.raccoon.dialogwidget.widget.bubblesentence;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidget.widget.cardsentence.datasource.SentenceDataService;
import com.example.raccoon.dialogwidget.widget.text.TextView;

import unnamed.WidgetType;

/**
 * Sentence bubble widget; its text comes from SentenceDataService, which is started on update, on
 * refresh and on a tap on the content.
 */
public class BubbleSentenceView extends TextView {

    public BubbleSentenceView(Context context, AppWidget appWidget) {
        super(context, appWidget);
    }

    @Override
    public void onWidgetUpdate(Intent data, WidgetType type) {
        //更新类型为 2 时不更新数据
        if(widget.getWidgetFeature().getUpdateType() == 2){
            return;
        }else{
            DataSourceService.startDataService(context, SentenceDataService.class,
                    widget, false);
        }
    }

    @Override
    public void refreshData(Intent data) {
        DataSourceService.startDataService(context, SentenceDataService.class,
                widget, false);
    }

    @Override
    public void bindClickIntents() {
        WidgetFeature feature = widget.getWidgetFeature();

        //点击头像，打开到对应应用
        bindClickIntent(context, R.id.chat_avatar,
                new Intent().putExtra("pkg", feature.getAppPkgName()));

        //点击内容，刷新
        bindClickIntent(context, R.id.chat_content,
                new Intent());

        // The whole bubble gets an empty intent, but onChildClick has no case for it, so a tap
        // there does nothing.
        bindClickIntent(context, R.id.bubble_layout,
                new Intent());

    }

    @Override
    public void onChildClick(int resId, Intent extra) {
        switch (resId) {
            case R.id.chat_avatar:
                // The avatar stores its package under "pkg"; an empty or missing value opens
                // nothing.
                String pkg = extra.getStringExtra("pkg");
                if (!TextUtils.isEmpty(pkg)) {
                    DrawboardActivity.launchPackage(context, pkg);
                }
                break;
            case R.id.chat_content:
                DataSourceService.startDataService(context, SentenceDataService.class,
                        widget, false);
                break;
            default:

                break;
        }
    }

}
