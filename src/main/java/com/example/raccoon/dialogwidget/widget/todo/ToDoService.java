/*
 * Hands the to-do list a new WidgetFeatureTargets factory, built from this service, the request
 * intent and the value 1.
 */
package com.example.raccoon.dialogwidget.widget.todo;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.WidgetFeatureTargets;

public class ToDoService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetFeatureTargets(this, intent, 1);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
