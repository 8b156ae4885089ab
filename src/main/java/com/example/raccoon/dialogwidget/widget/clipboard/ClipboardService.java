/*
 * Supplies the clipboard list's rows by returning a WidgetListFactory built with this service, the
 * request intent and the constant 1.
 */
package com.example.raccoon.dialogwidget.widget.clipboard;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.WidgetListFactory;

public class ClipboardService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetListFactory(this, intent, 1);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
