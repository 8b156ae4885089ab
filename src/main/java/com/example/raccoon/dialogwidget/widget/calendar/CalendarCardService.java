package com.example.raccoon.dialogwidget.widget.calendar;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.CalendarRemoteViewsFactory;

/**
 * Supplies the remote views factory for the calendar widget's day list.
 */
public class CalendarCardService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Every list gets a new factory built from the incoming intent with a third argument of 0.
        return new CalendarRemoteViewsFactory(this, intent, 0);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
