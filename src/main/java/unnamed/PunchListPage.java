/*
 * Design page with two actions: clearing the stored notification items the widget shows, and
 * opening the system settings screen for notification-listener access. Clearing empties the static
 * map in NotificationBoxAdapter, which other code reads, before the widget data reload is
 * requested.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;

public class PunchListPage extends DesignItemBase implements
		View.OnClickListener {

	public PunchListPage(DesignTab.TabHolder tabHolder) {
		super(tabHolder);
	}

	@Override
	public int getLayoutId() {
		return R.layout.design_item_puncchlist;
	}

	@Override
	public void bindView(View view) {
		view.findViewById(R.id.clear_push_history).setOnClickListener(this);
		view.findViewById(R.id.config_noti_access).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_push_history:
			//完全移除推送
			NotificationBoxAdapter.itemsByKey.clear();
			// Clearing the shared map changes what the widget shows, so its data is reloaded.
			notifyWidgetDataUpdated();
			break;
		case R.id.config_noti_access:
			//通知使用权
			NotificationAccessUtils.openListenerSettings(getContext());
			break;
		}
	}
}
