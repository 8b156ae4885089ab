/*
 * For each bind request, it returns a TimeListData factory built from this service and the request
 * intent.
 */
package com.example.raccoon.dialogwidget.widget.timelist;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.TimeListData;

public class TimeListService extends RemoteViewsService {
	
	@Override
	public RemoteViewsService.RemoteViewsFactory onGetViewFactory(
			Intent intent) {
		return new TimeListData(this, intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
}
