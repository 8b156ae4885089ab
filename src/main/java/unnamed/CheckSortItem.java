/*
 * Design-screen item whose row opens the check-in sort screen for the widget being designed, once
 * the permission check passes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.widget.checkin.activity.CheckSortActivity;

/**
 * 打开签到排序页面的配置项
 */
public class CheckSortItem extends DesignItemBase implements View.OnClickListener {

    public CheckSortItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_widget_config_check_sort;
    }

    @Override
    public void bindView(View view) {
        // Only the view with id layout reacts to taps, with this item as its listener.
        view.findViewById(R.id.layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Opening the sort page is gated; when the check fails the click does nothing.
        if (!PermissionChecker.hasPermission(getContext())) return;
        // The extra carries whatever widget the static WidgetDesignActivity.appWidget holds at
        // click time.
        getContext().startActivity(new Intent(getContext(), CheckSortActivity.class)
                .putExtra("AW_PROVIDER_WIDGET_DATA", WidgetDesignActivity.appWidget));
    }
}
