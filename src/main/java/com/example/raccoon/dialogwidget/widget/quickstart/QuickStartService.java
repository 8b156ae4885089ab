/*
 * Gives the launcher a CalendarRemoteViewsFactory for each collection bind, built from this
 * service, the bind intent and the constant 1.
 */
package com.example.raccoon.dialogwidget.widget.quickstart;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.CalendarRemoteViewsFactory;

public class QuickStartService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new CalendarRemoteViewsFactory(this, intent, 1);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

}
