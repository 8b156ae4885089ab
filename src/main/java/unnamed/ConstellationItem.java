/*
 * Lets the user pick a zodiac sign from a fixed list. The choice is written to the widget feature
 * record and saved, then shown on the item's chip, and the item reports that the widget's data
 * must be fetched again. The chip is filled from the stored sign both when the view is bound and
 * after each choice.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;

/**
 * Horoscope: the sign whose fortune the widget shows (WidgetFeature.constellation), named as the
 * horoscope data names it; choosing one asks for a refetch.
 */
public class ConstellationItem extends ButtonDesignItem {
    /**
     * The chosen string itself is stored, so these names must match what the horoscope data
     * expects.
     */
    private static final String[] SIGNS = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    public ConstellationItem(DesignTab.TabHolder host) {
        super(host, null);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        showSign();
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(getContext())
                .setTitle("选择星座")
                .setItems(SIGNS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
                        feature.setConstellation(SIGNS[which]);
                        // showSign reads the same record object back, so the chip shows the new
                        // sign right away.
                        feature.update(feature.getId());
                        showSign();
                        // This asks for a data update rather than only a preview redraw, since a
                        // different sign needs different horoscope data.
                        notifyWidgetDataUpdated();
                    }
                })
                .show();
    }

    private void showSign() {
        String sign = WidgetDesignActivity.appWidget.getWidgetFeature().getConstellation();
        // A null or empty value means no sign has been chosen yet.
        setChipText(TextUtils.isEmpty(sign) ? "星座：未选择" : "星座：" + sign);
    }
}
