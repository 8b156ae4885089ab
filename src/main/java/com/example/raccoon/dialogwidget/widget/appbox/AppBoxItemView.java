/*
 * Renders one app entry of the app box grid, with its icon, its name and the widget's font style,
 * and opens that app when the entry is tapped. setupItemView stores the package name in the click
 * intent, and handleItemClick reads it back to launch the package. A double tap refreshes the
 * whole widget.
 */
package com.example.raccoon.dialogwidget.widget.appbox;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.bean.AppBoxItem;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

import unnamed.BaseItemView;

public class AppBoxItemView extends BaseItemView<AppBoxItem> {

	public AppBoxItemView(Context context, AppWidget widget) {
		super(context,widget, R.layout.ws_item_app_box_android6);
	}

	public void setupItemView() {
		WidgetStyle widgetStyle = widget.getWidgetStyle();

		setTextColor(R.id.txv_app_title, widgetStyle.getFontColor());
		// R.drawable.ic_drawal is passed to the icon view alongside the app's bitmap.
		setImage(context,R.id.img_app_icon,value.getBitmap(),R.drawable.ic_drawal);
		setTextViewText(R.id.txv_app_title, value.getAppName());
		setTextViewTextSize(R.id.txv_app_title,TypedValue.COMPLEX_UNIT_SP,widgetStyle.getFontSize());
		// A hidden title is set to GONE rather than INVISIBLE, so it takes no space in the cell.
		setViewVisibility(R.id.txv_app_title,value.isShowTitle() ? View.VISIBLE : View.GONE);

		Intent intent = new Intent();
		// The click carries only the package name; handleItemClick reads it back under the same key.
		intent.putExtra("packageName",value.getPkg());
		putClickExtras(R.id.rl_item,intent);
	}

	@Override
	public void handleItemClick(int apkId, Intent intent) {
		// Only taps on the item root launch the app; other view ids are ignored.
		if (apkId == R.id.rl_item){
			String pkg = intent.getStringExtra("packageName");
			DrawboardActivity.launchPackage(context,pkg);
		}
	}

	@Override
	public void handleItemDoubleClick(int position, Intent intent) {
		refreshWidget(context,widget);
	}
}
