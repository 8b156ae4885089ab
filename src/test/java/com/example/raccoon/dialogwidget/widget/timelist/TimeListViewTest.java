/*
 * Drives the count-down/count-up list widget through the test host against the LitePal
 * TimeListItem table. Each test places a TIME_LIST widget and reads its rows through showRows,
 * which binds TimeListService the way the home screen does. The add and row dialogs are reached by
 * tapping views and then opening the dialog page or dialog that the tap started. After every
 * change the rows are read again through showRows, not taken from the earlier grid.
 */
package com.example.raccoon.dialogwidget.widget.timelist;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.TimeListItem;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;
import com.example.raccoon.dialogwidgetx.appwidget.ShadowHomeScreenWidgets;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AddTimerFragment;
import unnamed.DateUtils2;
import unnamed.TimeListDialog;
import unnamed.WidgetType;

/** The count-down/count-up list on the home screen: its rows, the add dialog and a row's rename/delete dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHomeScreenWidgets.class)
public class TimeListViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The table is emptied so that the row counts and the empty view asserted below start from
        // no saved items.
        LitePal.deleteAll(TimeListItem.class);
        host = freshHost(app);
    }

    /**
     * What the home screen does for the list: binds the RemoteViewsService named by the grid's
     * adapter intent, and shows the rows of its factory, reloaded when first bound and whenever
     * the widget said its data changed.
     */
    private GridView showRows(int id) throws Exception {
        return host.showRows(id, R.id.appWidgetGridView, TimeListService.class);
    }

    private static String text(View row, int viewId) {
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    @Test
    public void addButtonAddsARowWithTheDaysToThePickedDate() throws Exception {
        int id = host.place(WidgetType.TIME_LIST, widget -> widget.getWidgetFeature().setChatContent("我的日子"));
        assertEquals("我的日子", ((TextView) host.view(id).findViewById(R.id.titleTextView)).getText().toString());
        // A new list with no saved items shows its empty view, and its title comes from the
        // widget's chat content.
        assertEquals(View.VISIBLE, showRows(id).getEmptyView().getVisibility());

        host.tap(id, R.id.addItemTextView);
        // The add tap starts a dialog page that hosts AddTimerFragment, so its alert is then the
        // latest dialog Robolectric recorded.
        DialogActivity dialogPage = host.openDialogPage(AddTimerFragment.class);
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.dialog_input)).setText("生日");
        // The neutral button opens the date picker, which then becomes the latest dialog.
        add.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // The date is five days ahead of today, so the row's count should read 5.
        day.add(Calendar.DAY_OF_MONTH, 5);
        picker.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's pending work lets the picked date reach the add dialog before
        // its positive button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        host.press(add, DialogInterface.BUTTON_POSITIVE);

        GridView grid = showRows(id);
        // One saved timer gives exactly one row, titled with the typed name and counting the 5
        // days to the picked date.
        assertEquals(1, grid.getChildCount());
        assertEquals("生日", text(grid.getChildAt(0), R.id.itemTitleTextView));
        assertEquals("5", text(grid.getChildAt(0), R.id.itemTitleTextView2));
        assertTrue(dialogPage.isFinishing());
    }

    @Test
    public void tappingARowOpensItsDialogToRenameOrDeleteIt() throws Exception {
        // The item is saved directly, 30 days in the past, before the widget is placed, so the
        // first bind already loads it.
        new TimeListItem().setTitle("考研").setTarget(System.currentTimeMillis() - 30 * DateUtils2.DAY_MILLIS).save();
        int id = host.place(WidgetType.TIME_LIST, widget -> { });
        assertEquals("倒/正计时", ((TextView) host.view(id).findViewById(R.id.titleTextView)).getText().toString());
        GridView grid = showRows(id);
        // A date 30 days back also shows as 30, the same form the future date took in the add
        // test.
        assertEquals("30", text(grid.getChildAt(0), R.id.itemTitleTextView2));

        // The row tap opens a TimeListDialog prefilled with the row's title. Positive saves the
        // edited title and negative deletes the item.
        tapRow(grid, 0);
        AlertDialog rename = host.openDialog(TimeListDialog.class);
        EditText title = rename.findViewById(R.id.dialog_input);
        assertEquals("考研", title.getText().toString());
        title.setText("上岸");
        host.press(rename, DialogInterface.BUTTON_POSITIVE);
        grid = showRows(id);
        assertEquals("上岸", text(grid.getChildAt(0), R.id.itemTitleTextView));

        tapRow(grid, 0);
        host.press(host.openDialog(TimeListDialog.class), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, LitePal.count(TimeListItem.class));
        assertEquals(View.VISIBLE, showRows(id).getEmptyView().getVisibility());
    }

    @Test
    public void eachListWidgetShowsTheRowsInItsOwnStyle() throws Exception {
        new TimeListItem().setTitle("春节").setTarget(System.currentTimeMillis()).save();
        // Two widgets show the same single saved item and differ only in font colour, so any
        // colour difference must come from each widget's own style.
        int white = host.place(WidgetType.TIME_LIST, widget -> widget.getWidgetStyle().setFontColor("#FFFFFF"));
        int red = host.place(WidgetType.TIME_LIST, widget -> widget.getWidgetStyle().setFontColor("#FF0000"));
        TextView whiteRow = showRows(white).getChildAt(0).findViewById(R.id.itemTitleTextView);
        TextView redRow = showRows(red).getChildAt(0).findViewById(R.id.itemTitleTextView);
        assertEquals(Color.WHITE, whiteRow.getCurrentTextColor());
        assertEquals(Color.RED, redRow.getCurrentTextColor());
    }

    /** A row tap as the home screen sends it: the list's template intent filled in by the row. */
    private void tapRow(GridView grid, int position) throws Exception {
        // The position is passed both as the position and as the id of the clicked row, and
        // afterTap follows as it does for every tap in these tests.
        grid.performItemClick(grid.getChildAt(position), position, position);
        host.afterTap();
    }
}
