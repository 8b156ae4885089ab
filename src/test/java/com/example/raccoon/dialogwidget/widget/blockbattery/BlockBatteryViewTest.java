/*
 * Checks that one ACTION_BATTERY_CHANGED broadcast redraws both the battery block and the battery
 * card. The level is shown as a number. The detail line is built as
 * "temperature/voltage/technology" from the broadcast's extras. The card also shows a status
 * label.
 */
package com.example.raccoon.dialogwidget.widget.blockbattery;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.service.widget.CommonService;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WidgetType;

/** The battery block and card: level and "temperature/voltage/technology" from the battery broadcast. */
@RunWith(RobolectricTestRunner.class)
public class BlockBatteryViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // serviceReady is a static flag, so it is set back to false for each test instead of
        // carrying over from an earlier one.
        CommonService.serviceReady = false;
        host = freshHost(app);
    }

    private String text(int id, int viewId) {
        return ((TextView) host.view(id).findViewById(viewId)).getText().toString();
    }

    @Test
    public void batteryBroadcastRedrawsBlockAndCard() throws Exception {
        int block = host.place(WidgetType.BLOCK_BATTERY, widget -> { });
        int card = host.place(WidgetType.CARD_BATTERY, widget -> { });

        // The broadcast goes through the application, as the system's battery broadcast would
        // reach the widgets.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3870)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 305)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        // The test waits until both widgets show the new level, since each redraw may land at a
        // different time.
        host.runUntil(() -> "42".equals(text(block, R.id.txv_battery_capacity))
                && "42".equals(text(card, R.id.txv_battery_capacity)));
        // The temperature extra of 305 tenths gives 30.5℃, and the voltage of 3870 millivolts
        // gives 3.9V.
        assertEquals("30.5℃/3.9V/Li-ion", text(block, R.id.txv_battery_detail));
        assertEquals("30.5℃/3.9V/Li-ion", text(card, R.id.txv_battery_detail));
        assertEquals("电池信息", text(card, R.id.txv_battery_status));
    }
}
