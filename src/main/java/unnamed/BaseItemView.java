package unnamed;

import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

public abstract class BaseItemView<T> extends AppConfig {

	public T value;
	/** Set by the preview cards on the rows they draw for the kind chooser. */
	public boolean preview;

	public BaseItemView(Context c, AppWidget w, int pid) {
		super(c, w, pid);
	}

	/** Single tap on a view bound with putClickExtras. */
	public abstract void handleItemClick(int viewId, Intent intent);

	/** Double tap on a view bound with putClickExtras. */
	public abstract void handleItemDoubleClick(int viewId, Intent intent);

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
