/*
 * Supplies the usage list's RemoteViewsFactory by handing each request's intent to a new
 * UsageRemoteViewsFactory.
 */
package com.example.raccoon.dialogwidget.widget.cardusagestats;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.UsageRemoteViewsFactory;

public class CardUsageStatusService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new UsageRemoteViewsFactory(this, intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
