/*
 * Turns a stored target date and a user-written format string into the text of a text widget.
 * bindData formats the date, stores the result as the feature's chat content and then lets the
 * parent render it. Clicks on unmatched views redraw the widget and show a toast.
 */
package com.example.raccoon.dialogwidget.widget.time;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.widget.text.TextView;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.DateUtils2;

public class TimeView extends TextView {
	
	public TimeView(Context context, AppWidget widget) {
		super(context, widget);
	}
	
	@Override
	public void handleClick(Intent intent) {
		FrameWorkWidget.requestUpdateView(this.context, this.widget);
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void bindData() {
		WidgetFeature feature = this.widget.getWidgetFeature();
		long millis = DateUtils2.toMillis(feature.getTimeTargetDate());
		String str = "(表达式有误,请重新填写)";
		try {
			// The pattern gets the milliseconds as its only argument, so "%tF" gives a calendar
			// date and "%d" the raw count. A malformed or null pattern throws, and the fallback
			// message is kept.
			str = String.format(feature.getTimeFormatText(), new Object[] { millis });
		} catch (Exception e) {
            e.printStackTrace();
		}
        // Saved before super.bindData so the inherited text rendering picks up the new content.
        feature.setChatContent(str);
        feature.update(feature.getId());
        super.bindData();
	}

	@Override
	public void handleClockDoubleClick(int code, Intent intent) {
	    refresh();
	}

	@Override
	public void handleClockClick(int viewId, Intent intent) {
		switch (viewId) {
			default:
				FrameWorkWidget.requestUpdateView(this.context, this.widget);
				FrameWorkWidget.showToast(this.context, "计时数据已刷新");
				break;
		    // This view opens the app named in the intent's pkg extra. A missing or empty extra
		    // does nothing, and unlike the default case no redraw or toast follows.
		    case 2131296432:
			    String pkg = intent.getStringExtra("pkg");
			    if(!TextUtils.isEmpty(pkg))
			            DrawboardActivity.launchPackage(this.context,pkg);
				break;
		}
		
	}

	@Override
	public void bindEmptyView() {
		
	}
}
