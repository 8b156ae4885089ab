/*
 * Exercises the parcel-list widget against a test host and the LitePal store. A parcel added
 * through the add dialog becomes a list row. The row's detail button starts the drawboard page
 * with a tracking URL built from the parcel number. Its delete dialog removes the parcel from the
 * database and leaves the empty view showing. A second test saves two parcels and a widget record
 * and checks that the sort screen lists them by remark in the order they were saved.
 */
package com.example.raccoon.dialogwidget.widget.expresslist;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.ExpressItem;
import com.example.raccoon.dialogwidget.widget.expresslist.activity.ExpressSortActivity;
import com.example.raccoon.dialogwidgetx.appwidget.ShadowHomeScreenWidgets;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.ExpressAddDialog;
import unnamed.ExpressDetailDialog;
import unnamed.WidgetType;

/**
 * The parcel list: "+" adds a parcel, its row opens the tracking page for its number, the delete
 * icon's dialog deletes it; the sort screen lists the parcels by remark.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHomeScreenWidgets.class)
public class ExpressViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Saved parcels outlive a test in the LitePal store, so they are wiped before the host is
        // built. The later count of 0 and the "row 0 is the new parcel" reads depend on this.
        LitePal.deleteAll(ExpressItem.class);
        host = freshHost(app);
    }

    private ListView showRows(int id) throws Exception {
        // The rows are produced through ExpressService, so every check fetches a freshly built
        // list after a change instead of reusing an earlier ListView.
        return host.showRows(id, R.id.rmt_lst_express, ExpressService.class);
    }

    private static String text(View view, int viewId) {
        return ((TextView) view.findViewById(viewId)).getText().toString();
    }

    @Test
    public void addedParcelOpensItsTrackingPageAndIsDeletedFromItsDialog() throws Exception {
        int id = host.place(WidgetType.EXPRESS, widget -> { });
        assertEquals("我的快递", text(host.view(id), R.id.rmt_text_title));

        host.tap(id, R.id.rmt_btn_add_express);
        // The "+" tap leads to an ExpressAddDialog, and openDialog hands it back so its two inputs
        // can be filled before the positive button is pressed.
        AlertDialog add = host.openDialog(ExpressAddDialog.class);
        ((EditText) add.findViewById(R.id.express_remark_input)).setText("耳机");
        ((EditText) add.findViewById(R.id.express_num_input)).setText("SF1234567890");
        host.press(add, DialogInterface.BUTTON_POSITIVE);
        // Since the store started empty, the only row is the parcel just saved from the dialog.
        View row = showRows(id).getChildAt(0);
        assertEquals("耳机", text(row, R.id.remt_text_express));
        assertEquals("单号:SF1234567890", text(row, R.id.remt_text_express_num));

        row.findViewById(R.id.remt_btn_express_detail).performClick();
        // afterTap follows the in-row click, just as it follows widget taps elsewhere, before the
        // started activity is read.
        host.afterTap();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawboardActivity.class.getName(), page.getComponent().getClassName());
        // The parcel number goes into the nu query parameter, so number SF1234567890 yields
        // nu=SF1234567890. The coname part stays the same whatever the parcel.
        assertEquals("https://m.kuaidi100.com/app/query/?nu=SF1234567890&coname=xxx", page.getStringExtra("url"));

        // The list is rebuilt before the delete icon is clicked, so the click lands on the row as
        // it is currently drawn.
        showRows(id).getChildAt(0).findViewById(R.id.remt_img_delete_express).performClick();
        host.afterTap();
        AlertDialog detail = host.openDialog(ExpressDetailDialog.class);
        // The delete dialog's message repeats the remark and the number on two lines, which ties
        // it to the parcel being deleted.
        assertEquals("备注：耳机\n单号：SF1234567890", ((TextView) detail.findViewById(android.R.id.message)).getText().toString());
        detail.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the positive button posted. Waiting for the host to
        // settle then lets the widget redraw before the count and the empty view are checked.
        shadowOf(Looper.getMainLooper()).idle();
        host.runUntil(host::settled);
        assertEquals(0, LitePal.count(ExpressItem.class));
        assertEquals(View.VISIBLE, showRows(id).getEmptyView().getVisibility());
    }

    @Test
    public void sortScreenListsTheParcelsByRemark() throws Exception {
        new ExpressItem().setRemark("耳机").setNum("1").save();
        new ExpressItem().setRemark("书").setNum("2").save();
        AppWidget widget = new AppWidget();
        widget.setAppWidgetId(51);
        widget.setAppWidgetType(WidgetType.EXPRESS.type);
        widget.save();
        // The widget record is saved to the store and also passed as a serialized extra under the
        // key the sort screen reads.
        Intent intent = new Intent(app, ExpressSortActivity.class).putExtra("AW_PROVIDER_WIDGET_DATA", widget);
        try (ActivityController<ExpressSortActivity> controller = Robolectric.buildActivity(ExpressSortActivity.class, intent).setup()) {
            RecyclerView list = controller.get().findViewById(R.id.recyclerView);
            // Idling lets any loading the screen posted during setup finish before the adapter's
            // item count is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, list.getAdapter().getItemCount());
            // Position 0 holds the first saved remark and position 1 the second, so the list keeps
            // save order for these two parcels.
            assertEquals("耳机", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.sort_title));
            assertEquals("书", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.sort_title));
        }
    }
}
