/*
 * Supplies the RemoteViews factory that fills the app box grid, creating a new
 * AppBoxRemoteViewsFactory with the binding intent each time one is requested.
 */
package com.example.raccoon.dialogwidget.widget.appbox;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.AppBoxRemoteViewsFactory;

public class AppBoxService extends RemoteViewsService {

	@Override
	public boolean onUnbind(Intent intent)
	{
		return super.onUnbind(intent);
	}


	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new AppBoxRemoteViewsFactory(this,intent);
	}

}
