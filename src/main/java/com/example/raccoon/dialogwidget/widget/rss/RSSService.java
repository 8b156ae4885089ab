/*
 * Supplies the widget's list rows: every adapter request gets a new RssRemoteViewsFactory built
 * from this service and the request intent.
 */
package com.example.raccoon.dialogwidget.widget.rss;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.RssRemoteViewsFactory;

public class RSSService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {

        return new RssRemoteViewsFactory(this, intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
