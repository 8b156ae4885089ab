/*
 * A design-tab item with a sync button. The button asks for confirmation, and on 同步 it starts
 * DataSourceService with CheckInDataService for the widget being designed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidget.widget.checkin.datasource.CheckInDataService;

/**
 *同步数据
 */
public class SyncDataItem extends DesignItemBase implements View.OnClickListener{

    public SyncDataItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sync_date;
    }

    @Override
    public void bindView(View view) {
        // Only the sync view gets this listener, so onClick does not check the view id.
        view.findViewById(R.id.sync).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Each button text is paired with its listener.
        builder.setMessage("同步云端数据到本地?");
        // WidgetDesignActivity.appWidget is read when the button is pressed, not when the dialog
        // is built, so it is whichever widget is current at that time.
        builder.setPositiveButton("同步", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 同步数据
                DataSourceService.startDataService(getContext(), CheckInDataService.class, WidgetDesignActivity.appWidget, true);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // show() is called on the builder once all params are set.
        builder.show();
    }
}
