/*
 * Lets the user pick the widget's clock format from a toggle group of MaterialButtons, where each
 * button's tag is a clock format string. bindView reads the stored format, turns it into a tag
 * through ChineseNumerals, checks the matching button and then registers this object as the
 * listener. Each later selection writes the tag into the shared WidgetDesignActivity.appWidget
 * style, saves it and asks for a remote view refresh.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public class ClockFormatToggleListener extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public ClockFormatToggleListener(DesignTab.TabHolder tabHolder) {
        super(tabHolder);
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // Unchecked events are ignored, so only the newly selected button's tag is written.
        if (!isChecked) {
            return;
        }
        MaterialButton button = rootView.findViewById(checkedId);
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        String clockFormat = button.getTag().toString();
        // The tag string is stored as given, so the button tags must be valid clock formats.
        widgetStyle.setClockFormat(clockFormat);
        // Saves the change before the refresh so the redraw reads the new format.
        widgetStyle.update(widgetStyle.getId());
        // update
        notifyRemoteViewUpdated();
    }

    @Override
    public void bindView(View rootView) {
        MaterialButtonToggleGroup group = rootView.findViewById(R.id.sticker_shape_button_group);
        // The stored format goes to an int via resolveDailyA, and getTimeFormatText turns that int
        // back into the tag of the button to check.
        int clockFormat = ChineseNumerals
                .resolveDailyA(WidgetDesignActivity.appWidget.getWidgetStyle().getClockFormat());
        MaterialButton button = rootView.findViewWithTag(
                ChineseNumerals.getTimeFormatText(clockFormat));
        button.setChecked(true);
        // The listener is added after setChecked, so checking the initial button does not fire
        // onButtonChecked and rewrite the style.
        group.addOnButtonCheckedListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sticker_shape_expansion;
    }
}
