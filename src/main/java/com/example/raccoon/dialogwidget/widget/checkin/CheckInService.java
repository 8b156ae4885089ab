package com.example.raccoon.dialogwidget.widget.checkin;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.WidgetListFactory;

/**
 * Supplies the list rows for the check-in widget through WidgetListFactory.
 */
public class CheckInService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetListFactory(this,intent,0);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
