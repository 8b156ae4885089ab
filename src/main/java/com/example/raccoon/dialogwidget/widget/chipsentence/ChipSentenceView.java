/*
 * Extends the plain text chip so that it shows fetched sentences, reusing the parent's layout,
 * bubble click targets and bindData. Auto-update broadcasts, direct clicks and taps on the content
 * text all start SentenceDataService for this widget. Tapping the avatar launches the package
 * stored in the avatar intent.
 */
package com.example.raccoon.dialogwidget.widget.chipsentence;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidget.widget.cardsentence.datasource.SentenceDataService;
import com.example.raccoon.dialogwidget.widget.chiptext.ChipTextView;

import unnamed.WidgetType;

public class ChipSentenceView extends ChipTextView {

    public ChipSentenceView(Context context, AppWidget widget) {
        super(context, widget);
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType widgetType) {
        // An update type of 2 makes auto-updates do nothing, so the text only changes on a click.
        if (widget.getWidgetFeature().getUpdateType() == 2) {
            return;
        }
        DataSourceService.startDataService(context, SentenceDataService.class, widget, false);
    }

    @Override
    public void handleClick(Intent intent) {
        DataSourceService.startDataService(context, SentenceDataService.class, widget, false);
    }

    @Override
    public void init() {
        // super.init registers the avatar and bubble clicks first; the content view is added on
        // top of them.
        super.init();
        // 点击内容
        setServiceClick(context, R.id.content, new Intent());
    }

    @Override
    public void handleClockClick(int viewId, Intent extra) {
        // The bubble ids registered by super.init reach this switch but match no case, so taps on
        // them do nothing here, whereas in ChipTextView they open the editor.
        switch (viewId) {
            case R.id.avatar:
                String pkg = extra.getStringExtra("pkg");
                if (!TextUtils.isEmpty(pkg))
                    DrawboardActivity.launchPackage(context, pkg);
                break;
            case R.id.content:
                DataSourceService.startDataService(context, SentenceDataService.class, widget, false);
                break;
        }
    }
}
