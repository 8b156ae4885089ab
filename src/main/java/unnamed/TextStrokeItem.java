package unnamed;

import android.view.Gravity;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Sentence card: alignment of the "— source" line (WidgetStyle.authorGravity: left, centre or
 * right; the card reads anything else as centre).
 */
public class TextStrokeItem extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public TextStrokeItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_text_gravity;
    }

    @Override
    public void bindView(View view) {
        setChipText("出处对齐");
        MaterialButtonToggleGroup group = view.findViewById(R.id.text_gravity_group);
        int gravity = TimeUtils.parseGravity(WidgetDesignActivity.appWidget.getWidgetStyle().getAuthorGravity() + "");
        group.check(gravity == Gravity.LEFT ? R.id.text_gravity_left
                : gravity == Gravity.RIGHT ? R.id.text_gravity_right : R.id.text_gravity_center);
        // Added after the initial check so restoring the stored value does not save it again.
        group.addOnButtonCheckedListener(this);
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        int gravity = checkedId == R.id.text_gravity_left ? Gravity.LEFT
                : checkedId == R.id.text_gravity_right ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        widgetStyle.setAuthorGravity(gravity);
        widgetStyle.update(widgetStyle.getId());
        notifyRemoteViewUpdated();
    }
}
