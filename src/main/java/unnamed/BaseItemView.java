package unnamed;

import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

public abstract class BaseItemView<T> extends AppConfig {

	public T value;

	public BaseItemView(Context c, AppWidget w, int pid) {
		super(c, w, pid);
	}

	public abstract void fillTemplateIntent(int viewId, Intent intent);

	public abstract void fillClickIntent(int viewId, Intent intent);

	/**
	 * Adds the item class name, widget data and clicked view id before the fill-in intent is set,
	 * so one click handler can route the click.
	 */
	public void putClickExtras(int viewId, Intent intent) {
		intent.putExtra("BASE_WIDGET_ITEM_VIEW_CLASS_NAME", getClass().getName());
		intent.putExtra("AW_PROVIDER_WIDGET_DATA", widget);
		intent.putExtra("AW_PROVIDER_CLICK_VIEW_ID", viewId);
		setOnClickFillInIntent(viewId, intent);
	}
}
