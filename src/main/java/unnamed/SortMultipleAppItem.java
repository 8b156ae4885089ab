/*
 * Design button that opens the app picking and ordering screen, passing along the widget currently
 * being designed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.app.activity.SortMultipleAppActivity;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;

/**
 * Usage list, app box and notification box widgets: opens SortMultipleAppActivity, where the apps
 * the widget lists are picked and ordered (stored as the widget's PickApps row, which also redraws
 * the widget).
 */
public class SortMultipleAppItem extends ButtonDesignItem {

    public SortMultipleAppItem(DesignTab.TabHolder host) {
        super(host, "选取并排序显示的APP");
    }

    @Override
    public void onClick(View v) {
        // The widget travels under the key "AW_PROVIDER_WIDGET_DATA", so the opened screen must
        // read it under that same name.
        getContext().startActivity(new Intent(getContext(), SortMultipleAppActivity.class)
                .putExtra("AW_PROVIDER_WIDGET_DATA", WidgetDesignActivity.appWidget));
    }
}
