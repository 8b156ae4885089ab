/*
 * Battery card that binds the same battery fields as its parent into a card layout, then adds a
 * background image and the shape-based gravity or padding.
 */
package com.example.raccoon.dialogwidget.widget.blockbattery;

import android.content.Context;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

public class CardBatteryView extends BlockBatteryView {

	public CardBatteryView(Context context,AppWidget widget) {
		super(context, R.layout.ws_battery_card_android_6, widget);
	}

	@Override
	public void bindData() {
		// The parent's text and bubble binding runs first, so the card's background image and its
		// gravity or padding are applied after it.
		super.bindData();
		WidgetStyle widgetStyle = widget.getWidgetStyle();

		setBackgroundImage(widgetStyle.getImgBgPath(),widgetStyle.getRoundRadius());
		//应用外观
		if(widgetStyle.getShape() != 0)  //draw mini model.
			setGravity(R.id.rl_item,widgetStyle.getShapeGravity());
		else
			setViewPadding(R.id.rl_item,0,0,0,0);
	}
}
