package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Font style: normal, bold, italic or bold italic. It is the low two bits of
 * WidgetStyle.fontType (the Typeface style); FontFamilyItem keeps the bits above.
 */
public class FontWeightItem extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public FontWeightItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_font_weight;
    }

    @Override
    public void bindView(View view) {
        MaterialButtonToggleGroup group = view.findViewById(R.id.font_weight_group);
        switch (WidgetDesignActivity.appWidget.getWidgetStyle().getFontType() % 4) {
            case 1:
                group.check(R.id.font_weight_bold);
                break;
            case 2:
                group.check(R.id.font_weight_italic);
                break;
            case 3:
                group.check(R.id.font_weight_bold_italic);
                break;
            default:
                group.check(R.id.font_weight_normal);
                break;
        }
        // Added after the stored style is shown, so showing it saves nothing.
        group.addOnButtonCheckedListener(this);
        setChipText("设置字体样式");
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        int style;
        if (checkedId == R.id.font_weight_bold) {
            style = 1;
        } else if (checkedId == R.id.font_weight_italic) {
            style = 2;
        } else if (checkedId == R.id.font_weight_bold_italic) {
            style = 3;
        } else {
            style = 0;
        }
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        int fontType = widgetStyle.getFontType() / 4 * 4 + style;
        widgetStyle.setFontType(fontType);
        if (fontType == 0) {
            // LitePal skips a 0 on update; the column default (-1) reads as 0.
            widgetStyle.setToDefault("fontType");
        }
        widgetStyle.update(widgetStyle.getId());
        notifyRemoteViewUpdated();
    }
}
