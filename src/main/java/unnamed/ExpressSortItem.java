/*
 * A design item whose express_sort_edit view opens ExpressSortActivity. It passes the widget being
 * designed under the extra "AW_PROVIDER_WIDGET_DATA". The activity starts only when
 * PermissionChecker reports the permission as granted.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.widget.expresslist.activity.ExpressSortActivity;

public class ExpressSortItem extends DesignItemBase implements View.OnClickListener {
    public ExpressSortItem(DesignTab.TabHolder holder) {
        super(holder);
    }

    @Override
    public void onClick(View v) {
        // Without the permission the click does nothing, and no message is shown here.
        if (PermissionChecker.hasPermission(getContext())) {
            getContext().startActivity(new Intent(getContext(), ExpressSortActivity.class)
                    .putExtra("AW_PROVIDER_WIDGET_DATA", WidgetDesignActivity.appWidget));
        }
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.express_sort_edit).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_express_config;
    }
}
