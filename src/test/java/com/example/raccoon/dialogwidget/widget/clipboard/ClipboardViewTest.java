/*
 * Drives the clipboard widget on a test host. The host's home-screen shadow fills the widget's
 * list from ClipboardService. Taps open dialogs, and the dialog buttons save, edit or delete
 * snippets in LitePal. Row buttons are clicked on the filled list so that their fill-in intents
 * are delivered. The list is a snapshot, so showRows is called again after every change to see the
 * new rows. setUp empties the snippet table before the host is made, so each test starts with no
 * rows.
 */
package com.example.raccoon.dialogwidget.widget.clipboard;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.ClipboardItem;
import com.example.raccoon.dialogwidgetx.appwidget.ShadowHomeScreenWidgets;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ClipboardAddFragment;
import unnamed.ClipboardItemActivity;
import unnamed.WidgetType;

/** The clipboard widget: "+" adds a snippet, a row's copy button copies it, the row opens it to edit. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHomeScreenWidgets.class)
public class ClipboardViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LitePal.deleteAll(ClipboardItem.class);
        host = freshHost(app);
    }

    /** The list as the home screen fills it from ClipboardService. */
    private ListView showRows(int id) throws Exception {
        return host.showRows(id, R.id.clipboardListView, ClipboardService.class);
    }

    /** Taps a button of a row: its fill-in intent on the list's template reaches CoreService. */
    private void tapInRow(ListView list, int position, int viewId) throws Exception {
        list.getChildAt(position).findViewById(viewId).performClick();
        // afterTap lets the click's intent be handled before the caller reads the clipboard, the
        // toast or the dialog.
        host.afterTap();
    }

    private static String title(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.mTitle)).getText().toString();
    }

    @Test
    public void plusAddsASnippetThatCopyPutsOnTheClipboard() throws Exception {
        // An empty configurer places the widget with its defaults: titled 粘贴板 and with no rows.
        int id = host.place(WidgetType.CLIPBOARD, widget -> { });
        assertEquals("粘贴板", ((TextView) host.view(id).findViewById(R.id.bubble_title)).getText().toString());
        assertEquals(0, showRows(id).getChildCount());

        host.tap(id, R.id.bubble_icon);
        // The + icon opens ClipboardAddFragment, and its positive button stores the typed snippet.
        AlertDialog add = host.openDialog(ClipboardAddFragment.class);
        ((EditText) add.findViewById(R.id.dialog_input)).setText("取件码 1234");
        host.press(add, DialogInterface.BUTTON_POSITIVE);

        ListView list = showRows(id);
        // A single row after adding shows the dialog saved exactly one snippet.
        assertEquals(1, list.getChildCount());
        assertEquals("取件码 1234", title(list, 0));

        tapInRow(list, 0, R.id.mCopy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("取件码 1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingARowEditsItsTextOrDeletesIt() throws Exception {
        int id = host.place(WidgetType.CLIPBOARD, widget -> {
            ClipboardItem item = new ClipboardItem();
            item.setTitle("wifi 密码");
            // The snippet is tied to this widget by taking the widget's clipboard id as its guid,
            // which is why it appears in this widget's list.
            item.setGuid(widget.getWidgetFeature().getClipboardId());
            item.save();
        });
        ListView list = showRows(id);
        tapInRow(list, 0, R.id.mOpen);
        // The open button shows ClipboardItemActivity with the snippet's text in its input, and
        // the positive button saves the edited text.
        AlertDialog open = host.openDialog(ClipboardItemActivity.class);
        EditText input = open.findViewById(R.id.dialog_input);
        assertEquals("wifi 密码", input.getText().toString());
        input.setText("wifi: 12345678");
        host.press(open, DialogInterface.BUTTON_POSITIVE);
        list = showRows(id);
        assertEquals("wifi: 12345678", title(list, 0));

        tapInRow(list, 0, R.id.mOpen);
        // The negative button deletes the snippet from both the table and the list.
        host.press(host.openDialog(ClipboardItemActivity.class), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, LitePal.count(ClipboardItem.class));
        assertTrue(showRows(id).getChildCount() == 0);
    }
}
