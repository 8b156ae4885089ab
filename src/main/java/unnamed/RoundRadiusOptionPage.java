/*
 * Option item for the widget's corner radius. bindView checks the button matching the stored
 * radius, and each new check writes 1, 4, 8, 12, 16 or 20 into the shared WidgetStyle, saves it
 * and asks for a remote view refresh.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

public class RoundRadiusOptionPage extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public RoundRadiusOptionPage(DesignTab.TabHolder holder) {
        super(holder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_item_task_title;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // The group also reports the button being unchecked when the choice moves; only the newly
        // checked event is handled.
        if (!isChecked)
            return;

        Context context = ((DesignTab.CityPickerHolder) host).designTab.context;
        // Without the permission the checked button is left as is but the style is neither saved
        // nor pushed to the widget.
        if (!PermissionChecker.hasPermission(context)) {
            return;
        }

        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        // An id outside these six leaves the radius unchanged, but the style is still saved and
        // the refresh still sent.
        switch (checkedId) {
            case R.id.btnRoundRadius1:
                widgetStyle.setRoundRadius(1);
                break;
            case R.id.btnRoundRadius4:
                widgetStyle.setRoundRadius(4);
                break;
            case R.id.btnRoundRadius8:
                widgetStyle.setRoundRadius(8);
                break;
            case R.id.btnRoundRadius12:
                widgetStyle.setRoundRadius(12);
                break;
            case R.id.btnRoundRadius16:
                widgetStyle.setRoundRadius(16);
                break;
            case R.id.btnRoundRadius20:
                widgetStyle.setRoundRadius(20);
                break;
        }
        // Saved before the broadcast, which carries the same appWidget object holding the new
        // radius.
        widgetStyle.update(widgetStyle.getId());
        notifyRemoteViewUpdated();
    }

    @Override
    public void bindView(View parent) {
        MaterialButtonToggleGroup toggleGroup = parent.findViewById(R.id.roundRadiusToggleGroup);
        int r = WidgetDesignActivity.appWidget.getWidgetStyle().getRoundRadius();
        // A stored radius that is not one of the six options, for example 6, leaves no button
        // checked.
        switch (r) {
            case 1:
                toggleGroup.check(R.id.btnRoundRadius1);
                break;
            case 4:
                toggleGroup.check(R.id.btnRoundRadius4);
                break;
            case 8:
                toggleGroup.check(R.id.btnRoundRadius8);
                break;
            case 12:
                toggleGroup.check(R.id.btnRoundRadius12);
                break;
            case 16:
                toggleGroup.check(R.id.btnRoundRadius16);
                break;
            case 20:
                toggleGroup.check(R.id.btnRoundRadius20);
                break;
        }
        // The listener is added after the initial check, so restoring the stored radius does not
        // save or broadcast again.
        toggleGroup.addOnButtonCheckedListener(this);
    }
}
