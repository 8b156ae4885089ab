/*
 * A design item whose button opens the check-in finish screen in a new task; it uses the
 * city-picker layout and button id for that button.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.widget.checkin.activity.CheckInFinishActivity;

public class CheckInFinishItem extends DesignItemBase
        implements View.OnClickListener {
    public CheckInFinishItem(DesignTab.TabHolder fragment) {
        super(fragment);
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.show_selected_city).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_design_item_pick_city;
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        Intent    intent  = new Intent(context, CheckInFinishActivity.class);
        // Needed if getContext returns something other than an Activity, because starting an
        // activity from such a context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
