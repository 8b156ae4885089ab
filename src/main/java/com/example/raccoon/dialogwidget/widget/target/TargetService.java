/*
 * Feeds the target list: TargetView binds its list here, and each bind gets a WidgetFeatureTargets
 * factory built from the intent and the value 0.
 */
package com.example.raccoon.dialogwidget.widget.target;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.WidgetFeatureTargets;

public class TargetService extends RemoteViewsService {

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetFeatureTargets(this, intent, 0);
    }
}
