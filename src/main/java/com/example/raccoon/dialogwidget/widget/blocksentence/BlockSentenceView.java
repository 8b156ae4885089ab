package com.example.raccoon.dialogwidget.widget.blocksentence;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidget.widget.blocktext.BlockTextView;
import com.example.raccoon.dialogwidget.widget.cardsentence.datasource.SentenceDataService;

import unnamed.WidgetType;
import unnamed.MediaDirs;

/**
 * 方格-每日一句 3
 */

public class BlockSentenceView extends BlockTextView {

    public BlockSentenceView(Context mContext, AppWidget mAppWidget) {
        super(mContext, mAppWidget);
    }

    /**
     * An update type of 2 skips scheduled refreshes, leaving the current sentence in place. Other
     * types fetch a new one.
     */
    @Override
    public void onUpdate(Intent extras, WidgetType type) {
        WidgetFeature widgetFeature = mAppWidget.getWidgetFeature();
        MediaDirs.log(widgetFeature.getUpdateType() + "");
        if(widgetFeature.getUpdateType() == 2){
            return;
        }
        DataSourceService.startDataService(mContext, SentenceDataService.class, mAppWidget, false);
    }

    /**
     * This path ignores the update type and always fetches a sentence.
     */
    @Override
    public void onUpdate(Intent extras) {
        DataSourceService.startDataService(mContext, SentenceDataService.class, mAppWidget, false);
    }

    @Override
    public void bindClickListeners() {
        // Keeps the parent's click bindings and also makes the content view clickable.
        super.bindClickListeners();
        setClickIntent(mContext, R.id.widget_tv_content, new Intent());
    }

    @Override
    public void onClick(int viewId, Intent intent) {
        switch (viewId) {
            // A missing package is silently ignored here, unlike the clock widget, which shows a
            // hint.
            case R.id.widget_tv_text:
                String pkgName = intent.getStringExtra("pkg");
                if(!TextUtils.isEmpty(pkgName)){
                    DrawboardActivity.launchPackage(mContext, pkgName);
                }
                break;
            // Tapping the content fetches a new sentence on demand.
            case R.id.widget_tv_content:
                DataSourceService.startDataService(mContext, SentenceDataService.class, mAppWidget, false);
                break;
        }
    }
}
