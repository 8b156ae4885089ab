/*
 * Supplies the history list's adapter by returning a new WidgetListFactory, built from this
 * service, the request intent and the value 4.
 */
package com.example.raccoon.dialogwidget.widget.todayonhistory;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.WidgetListFactory;

public class TodayOnHistoryService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetListFactory(this,intent,4);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
