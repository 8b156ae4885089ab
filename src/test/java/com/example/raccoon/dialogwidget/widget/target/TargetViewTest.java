/*
 * Exercises the goal widget and TargetActionActivity end to end. Each widget tap starts the
 * activity, which shows an action sheet and then an add, progress, edit, logs or confirm dialog,
 * and a saved change finishes the screen. Goals and their logs live in LitePal tables that are
 * wiped before each test. The rows are re-read from TargetService after every change to see what
 * the home screen would draw. A goal shows in a widget only through its guid, which must equal the
 * widget feature's target id.
 */
package com.example.raccoon.dialogwidget.widget.target;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.TargetItem;
import com.example.raccoon.dialogwidget.app.db.TargetItemLog;
import com.example.raccoon.dialogwidget.widget.target.activity.TargetActionActivity;
import com.example.raccoon.dialogwidgetx.appwidget.ShadowHomeScreenWidgets;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.WidgetType;

/** The goal list on the home screen and its goal screen: add, add progress, logs, edit, clear, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHomeScreenWidgets.class)
public class TargetViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LitePal.deleteAll(TargetItem.class);
        LitePal.deleteAll(TargetItemLog.class);
        host = freshHost(app);
    }

    /** The list's rows as the home screen shows them (see TimeListViewTest). */
    private ListView showRows(int id) throws Exception {
        return host.showRows(id, R.id.title_view, TargetService.class);
    }

    private static String text(View parent, int viewId) {
        return ((TextView) parent.findViewById(viewId)).getText().toString();
    }

    private static String text(Dialog sheet, int viewId) {
        return ((TextView) sheet.findViewById(viewId)).getText().toString();
    }

    /** The goal screen that the last tap started, once its action sheet shows. */
    private TargetActionActivity openActions() throws Exception {
        // The intent the tap started is replayed into a fresh activity. The sheet does not show
        // right away, so the host runs until it is showing.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TargetActionActivity.class.getName(), started.getComponent().getClassName());
        TargetActionActivity screen = Robolectric.buildActivity(TargetActionActivity.class, started).setup().get();
        host.runUntil(() -> screen.actionDialog != null && screen.actionDialog.isShowing());
        return screen;
    }

    private void click(Dialog sheet, int viewId) throws Exception {
        sheet.findViewById(viewId).performClick();
        // A dialog button may post work, so the host runs until settled before the next check
        // reads state.
        host.runUntil(host::settled);
    }

    private static void type(Dialog sheet, int viewId, String value) {
        ((EditText) sheet.findViewById(viewId)).setText(value);
    }

    /**
     * Depth-first search that returns the first ListView under view; the logs dialog's list is
     * found by type, not by id.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Presses the confirming button of the alert that shows. */
    private void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The alert's click handler runs on the main looper first, then the host settles any work
        // it started.
        shadowOf(Looper.getMainLooper()).idle();
        host.runUntil(host::settled);
    }

    /** A tap on a row's card: the list's template intent filled in by the card. */
    private void tapRow(ListView list, int position) throws Exception {
        list.getChildAt(position).findViewById(R.id.shape_view).performClick();
        host.afterTap();
    }

    @Test
    public void addButtonAddsAGoalToTheList() throws Exception {
        int id = host.place(WidgetType.TARGET, widget -> { });
        // A new widget has no goals, so the list's empty view is visible.
        assertEquals(View.VISIBLE, showRows(id).getEmptyView().getVisibility());

        host.tap(id, R.id.widget_left_button);
        TargetActionActivity screen = openActions();
        // Opened from the add button, the sheet hides the add-progress entry, since no goal is
        // chosen yet.
        assertEquals(View.GONE, screen.actionDialog.findViewById(R.id.add_taskDate).getVisibility());
        // dialog_button on the action sheet opens the add dialog, whose own dialog_button then
        // saves the goal.
        click(screen.actionDialog, R.id.dialog_button);
        type(screen.addDialog, R.id.task_add_txt, "读书");
        type(screen.addDialog, R.id.task_add_target_num, "10");
        type(screen.addDialog, R.id.task_add_unit, "本");
        click(screen.addDialog, R.id.dialog_button);
        assertTrue(screen.isFinishing());

        View row = showRows(id).getChildAt(0);
        assertEquals("读书", text(row, R.id.target_title));
        // Nothing was typed for encouragement, so the row is expected to show this fixed check-in
        // text.
        assertEquals("加油！", text(row, R.id.target_check_in));
        // Progress starts at 0, so the row reads 0/10 and 0%.
        assertEquals("进度：0/10 本", text(row, R.id.target_counter));
        assertEquals("已完成：0%", text(row, R.id.target_progress));
    }

    @Test
    public void aGoalsRowOpensItsActions() throws Exception {
        // The lambda runs inside place, so the one-slot array carries the widget's target id out
        // and ties the saved goal to this widget.
        String[] targetId = new String[1];
        int id = host.place(WidgetType.TARGET, widget -> targetId[0] = widget.getWidgetFeature().getTargetId());
        TargetItem goal = new TargetItem();
        goal.setGuid(targetId[0]);
        goal.setTitle("跑步");
        goal.setTargetNum(10);
        goal.setUnit("公里");
        goal.setEncourage("坚持");
        goal.save();

        // add progress: an amount
        tapRow(showRows(id), 0);
        TargetActionActivity screen = openActions();
        assertEquals("操作（目标：跑步）", text(screen.actionDialog, R.id.activity_title));
        click(screen.actionDialog, R.id.add_taskDate);
        assertEquals("添加进度(0/10)", text(screen.progressDialog, R.id.task_edit_title));
        // An amount in task_add_target_num is added: 0 + 3 gives 3/10, which is 30%.
        type(screen.progressDialog, R.id.task_add_target_num, "3");
        click(screen.progressDialog, R.id.dialog_button);
        assertTrue(screen.isFinishing());
        View row = showRows(id).getChildAt(0);
        assertEquals("进度：3/10 公里", text(row, R.id.target_counter));
        assertEquals("已完成：30%", text(row, R.id.target_progress));

        // add progress: the new total; then the logs list both, newest first
        tapRow(showRows(id), 0);
        screen = openActions();
        click(screen.actionDialog, R.id.add_taskDate);
        // Here the remark field gets 8 as the new total and the title field gets the comment. The
        // log below must read +5, which is 8 minus the earlier 3.
        type(screen.progressDialog, R.id.task_add_progress_title, "周末");
        type(screen.progressDialog, R.id.task_add_progress_remark, "8");
        click(screen.progressDialog, R.id.dialog_button);
        tapRow(showRows(id), 0);
        screen = openActions();
        click(screen.actionDialog, R.id.task_show_all);
        // spareDialog holds the logs list, newest first, so index 0 is the +5 entry with the
        // comment typed above.
        ListView logs = findList(screen.spareDialog.getWindow().getDecorView());
        assertEquals(2, logs.getAdapter().getCount());
        View newest = logs.getAdapter().getView(0, null, logs);
        assertEquals("+5", text(newest, R.id.item_show_all_num));
        assertEquals("周末", text(newest, R.id.item_show_all_comment));
        // The first progress entry had no comment, so a placeholder shows.
        assertEquals("(无备注)", text(logs.getAdapter().getView(1, null, logs), R.id.item_show_all_comment));
        // Dismissing the logs leaves the action sheet showing, so the edit step clicks on it
        // without reopening the screen.
        screen.spareDialog.dismiss();

        // edit: the goal keeps its progress
        click(screen.actionDialog, R.id.task_modify);
        assertEquals("跑步", ((EditText) screen.editDialog.findViewById(R.id.task_add_txt)).getText().toString());
        // Changing the target to 16 keeps the progress of 8, giving 8/16, which is 50%.
        type(screen.editDialog, R.id.task_add_target_num, "16");
        click(screen.editDialog, R.id.dialog_button);
        row = showRows(id).getChildAt(0);
        assertEquals("进度：8/16 公里", text(row, R.id.target_counter));
        assertEquals("已完成：50%", text(row, R.id.target_progress));

        // clear progress
        tapRow(showRows(id), 0);
        screen = openActions();
        click(screen.actionDialog, R.id.clear_taskDate);
        // Clearing needs the confirm alert; afterwards progress reads 0% and no TargetItemLog rows
        // remain.
        confirm();
        assertEquals("已完成：0%", text(showRows(id).getChildAt(0), R.id.target_progress));
        assertEquals(0, LitePal.count(TargetItemLog.class));

        // delete
        tapRow(showRows(id), 0);
        screen = openActions();
        click(screen.actionDialog, R.id.task_delTask);
        confirm();
        // Deleting also needs confirmation; it finishes the screen, removes the goal from the
        // table and brings back the empty view.
        assertTrue(screen.isFinishing());
        assertEquals(View.VISIBLE, showRows(id).getEmptyView().getVisibility());
        assertEquals(0, LitePal.count(TargetItem.class));
    }
}
