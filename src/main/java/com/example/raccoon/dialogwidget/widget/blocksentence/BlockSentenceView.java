/*
 * Daily-sentence widget built on BlockTextView's layout, binding and init. New content is fetched
 * by starting SentenceDataService through DataSourceService on auto-updates, plain clicks and taps
 * on the content text, passing the widget and false. Taps on the mark view open the app named in
 * the click intent's "pkg" extra.
 */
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

    @Override
    public void handleAutoUpdate(Intent extras, WidgetType type) {
        WidgetFeature widgetFeature = widget.getWidgetFeature();
        MediaDirs.log(widgetFeature.getUpdateType() + "");
        // With update type 2, an auto-update returns without fetching; any other type starts the
        // data service each time. The type is logged first.
        if(widgetFeature.getUpdateType() == 2){
            return;
        }
        DataSourceService.startDataService(context, SentenceDataService.class, widget, false);
    }

    @Override
    public void handleClick(Intent extras) {
        DataSourceService.startDataService(context, SentenceDataService.class, widget, false);
    }

    @Override
    public void init() {
        // Keeps the parent's click setup and adds the content text as one more clickable view.
        super.init();
        setServiceClick(context, R.id.chat_content, new Intent());
    }

    @Override
    public void handleClockClick(int viewId, Intent intent) {
        switch (viewId) {
            case R.id.chat_cock_mark:
                String pkgName = intent.getStringExtra("pkg");
                // With no package set, tapping the mark does nothing, and no toast is shown.
                if(!TextUtils.isEmpty(pkgName)){
                    DrawboardActivity.launchPackage(context, pkgName);
                }
                break;
            case R.id.chat_content:
                DataSourceService.startDataService(context, SentenceDataService.class, widget, false);
                break;
        }
    }
}
