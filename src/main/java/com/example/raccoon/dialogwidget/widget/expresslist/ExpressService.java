/*
 * Supplies the row factory for the parcel list: each bind builds a WidgetListFactory from the
 * incoming intent and the fixed argument 2.
 */
package com.example.raccoon.dialogwidget.widget.expresslist;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.WidgetListFactory;

public class ExpressService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetListFactory(this, intent, 2);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

}
