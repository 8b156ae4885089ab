/*
 * Gives the notification-box list its RemoteViews factory, a NotificationBoxAdapter built from
 * this service and the binding intent; unbinding is left to the base class.
 */
package com.example.raccoon.dialogwidget.widget.notificationbox;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.NotificationBoxAdapter;

public class NotificationBoxService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new NotificationBoxAdapter(this, intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
