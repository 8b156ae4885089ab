/*
 * Feeds the RSS card list: RSSCardView binds its list here, and each bind gets a WidgetListFactory
 * built from the intent and the value 3.
 */
package com.example.raccoon.dialogwidget.widget.rsscard;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.WidgetListFactory;

public class RSSCardService extends RemoteViewsService {

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetListFactory(this, intent, 3);
    }
}
