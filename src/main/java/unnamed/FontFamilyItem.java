package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Font family: default, sans-serif, serif or monospace. It is WidgetStyle.fontType / 4 (0 to 3);
 * FontWeightItem keeps the low two bits.
 */
public class FontFamilyItem extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public FontFamilyItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_font_family;
    }

    @Override
    public void bindView(View view) {
        MaterialButtonToggleGroup group = view.findViewById(R.id.font_family_group);
        switch (WidgetDesignActivity.appWidget.getWidgetStyle().getFontType() / 4) {
            case 1:
                group.check(R.id.font_family_sans);
                break;
            case 2:
                group.check(R.id.font_family_serif);
                break;
            case 3:
                group.check(R.id.font_family_mono);
                break;
            default:
                group.check(R.id.font_family_default);
                break;
        }
        // Added after the stored family is shown, so showing it saves nothing.
        group.addOnButtonCheckedListener(this);
        setChipText("设置字体");
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        int family;
        if (checkedId == R.id.font_family_sans) {
            family = 1;
        } else if (checkedId == R.id.font_family_serif) {
            family = 2;
        } else if (checkedId == R.id.font_family_mono) {
            family = 3;
        } else {
            family = 0;
        }
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        int fontType = family * 4 + widgetStyle.getFontType() % 4;
        widgetStyle.setFontType(fontType);
        if (fontType == 0) {
            // LitePal skips a 0 on update; the column default (-1) reads as 0.
            widgetStyle.setToDefault("fontType");
        }
        widgetStyle.update(widgetStyle.getId());
        notifyRemoteViewUpdated();
    }
}
