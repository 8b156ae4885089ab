package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.AppListActivity;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * The app a tap on the widget opens (WidgetFeature.appPkgName), chosen in AppListActivity.
 */
public class LinkItemView extends DesignItemBase implements View.OnClickListener {

    public LinkItemView(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_button;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.item_button).setOnClickListener(this);
        setChipText("选取点击小部件跳转的APP");
    }

    @Override
    public void onClick(View v) {
        // 3232 is the request code AppListActivity's callers share; the tab sends the result back.
        launchActivityForResult(new Intent(getContext(), AppListActivity.class), 3232);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3232 && resultCode == Activity.RESULT_OK && data != null) {
            WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
            feature.setAppPkgName(data.getStringExtra("pkg"));
            feature.update(feature.getId());
            FrameWorkWidget.showToast(getContext(), "设置成功");
            notifyRemoteViewUpdated();
        }
    }
}
