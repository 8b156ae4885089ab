package unnamed;

import android.view.Gravity;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Sentence card: alignment of the sentence (WidgetStyle.textGravity: left, centre or right;
 * TimeUtils.parseGravity reads anything else as centre).
 */
public class FontSpacingItem extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public FontSpacingItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_text_gravity;
    }

    @Override
    public void bindView(View view) {
        setChipText("句子对齐方式");
        MaterialButtonToggleGroup group = view.findViewById(R.id.text_gravity_group);
        switch (TimeUtils.parseGravity(WidgetDesignActivity.appWidget.getWidgetStyle().getTextGravity() + "")) {
            case Gravity.LEFT:
                group.check(R.id.text_gravity_left);
                break;
            case Gravity.RIGHT:
                group.check(R.id.text_gravity_right);
                break;
            default:
                group.check(R.id.text_gravity_center);
                break;
        }
        // Added after the stored alignment is shown, so showing it saves nothing.
        group.addOnButtonCheckedListener(this);
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        if (checkedId == R.id.text_gravity_left) {
            widgetStyle.setTextGravity(Gravity.LEFT);
        } else if (checkedId == R.id.text_gravity_right) {
            widgetStyle.setTextGravity(Gravity.RIGHT);
        } else {
            widgetStyle.setTextGravity(Gravity.CENTER_HORIZONTAL);
        }
        widgetStyle.update(widgetStyle.getId());
        notifyRemoteViewUpdated();
    }
}
