/*
 * Fills one list row of the constellation widget from a Constellation value. It writes every score
 * and field, then colours every value and title text with the widget's font colour. Taps on a row
 * go to handleItemClick, which forces a fresh fetch from ConstellationDataService, while a double
 * tap only redraws the widget.
 */
package com.example.raccoon.dialogwidget.widget.constellation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.Constellation;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidget.widget.constellation.datasource.ConstellationDataService;

import unnamed.AppConfig;
import unnamed.BaseItemView;

public class ConstellationItemView extends BaseItemView<Constellation> {

    public ConstellationItemView(Context context, AppWidget widget) {
        super(context, widget, R.layout.widget_constellation_item);
    }

    @Override
    public void handleItemDoubleClick(int position, Intent extras) {
        refreshWidget(context, widget);
    }

    @Override
    public void handleItemClick(int position, Intent extras) {
        // The true flag matches the one ConstellationView passes on a manual click, so a row tap
        // behaves like tapping the widget.
        DataSourceService.startDataService(context, ConstellationDataService.class, widget, true);
    }


    /**
     * The inherited value must already be set before this is called, since every field is read
     * from it without a null check.
     */
    public void bindConstellation() {
        // Color.parseColor throws IllegalArgumentException on a malformed string; an unset colour
        // falls back to AppConfig.DEFAULT_FONT_COLOR first.
        int fontColor = Color.parseColor(valueOrDefault(widget.getWidgetStyle().getFontColor(), AppConfig.DEFAULT_FONT_COLOR));
        // The scores for all, health, money, love and work are shown with a percent sign, e.g. 80
        // becomes "80%", while colour and qfriend are shown as-is.
        setTextViewText(R.id.tv_constellation_all, value.getAll() + "%");
        setTextViewText(R.id.tv_constellation_health, value.getHealth() + "%");
        setTextViewText(R.id.tv_constellation_color, value.getColor());
        setTextViewText(R.id.tv_constellation_money, value.getMoney() + "%");
        // Appending an empty string turns the number into text, so 7 is shown as "7".
        setTextViewText(R.id.tv_constellation_number, value.getNumber() + "");
        setTextViewText(R.id.tv_constellation_love, value.getLove() + "%");
        setTextViewText(R.id.tv_constellation_work, value.getWork() + "%");
        setTextViewText(R.id.tv_constellation_qfriend, value.getQfriend());
        setTextViewText(R.id.tv_content, value.getSummary());

        // 设置颜色
        setTextColor(R.id.tv_constellation_health, fontColor);
        setTextColor(R.id.tv_constellation_color, fontColor);
        setTextColor(R.id.tv_constellation_all, fontColor);
        setTextColor(R.id.tv_constellation_love, fontColor);
        setTextColor(R.id.tv_constellation_money, fontColor);
        setTextColor(R.id.tv_constellation_number, fontColor);
        setTextColor(R.id.tv_content, fontColor);
        setTextColor(R.id.tv_constellation_work, fontColor);
        setTextColor(R.id.tv_constellation_qfriend, fontColor);
        // Titles are coloured as well as values, so a dark or light font colour keeps both
        // readable on the same background.
        setTextColor(R.id.typeface_title_health, fontColor);
        setTextColor(R.id.typeface_title_color, fontColor);
        setTextColor(R.id.typeface_title_all, fontColor);
        setTextColor(R.id.typeface_title_love, fontColor);
        setTextColor(R.id.typeface_title_money, fontColor);
        setTextColor(R.id.typeface_title_number, fontColor);
        setTextColor(R.id.typeface_title_work, fontColor);
        setTextColor(R.id.typeface_title_qfriend, fontColor);
        // An empty extras intent on the row root is enough to send row taps to handleItemClick
        // with this row's position.
        putClickExtras(R.id.layout_root, new Intent());
    }
}
