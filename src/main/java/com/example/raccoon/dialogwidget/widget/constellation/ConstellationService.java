/*
 * Backs the constellation list: each list view bound to it gets a CalendarRemoteViewsFactory built
 * from this service, the binding intent and the fixed argument 2.
 */
package com.example.raccoon.dialogwidget.widget.constellation;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.CalendarRemoteViewsFactory;

public class ConstellationService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new CalendarRemoteViewsFactory(this, intent, 2);
    }


    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
