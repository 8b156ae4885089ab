/*
 * Runs the chat widget's message path end to end against a stub chat server. A message typed into
 * the widget's send dialog leaves CoreService as an intent for RealTimeService. The test hands
 * that intent to a RealTimeService it controls, then checks the JSON the server received. Next the
 * server pushes a message, and the test waits until it appears in the widget's first row. setUp
 * creates the service without starting it, and tearDown destroys it.
 */
package com.example.raccoon.dialogwidget.app.service.widget;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.bean.ChatData;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.SendMessageItem;
import unnamed.WidgetType;

/** The chat widget's live channel: a message typed on the widget reaches the chat server, one from it fills the other bubble. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeServiceTest {
    private Application app;
    private WidgetTestHost host;
    private ReplacementServer server;
    private ServiceController<RealTimeService> realTime;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ReplacementServer.start();
        // Messages from earlier tests are dropped, so index 0 below is this test's message.
        server.messages.clear();
        host = freshHost(app);
        // Only create() is run here; startCommand happens later with the intent the widget
        // produced.
        realTime = Robolectric.buildService(RealTimeService.class).create();
    }

    @After
    public void tearDown() {
        // Destroying the service ends its connection, so it does not carry into the next test.
        realTime.destroy();
    }

    /**
     * Reads the content of the first chat row, which is where the incoming message shows. Returns
     * null while the list has no rows.
     */
    private String otherBubble(int id) {
        ViewGroup list = host.view(id).findViewById(R.id.wd_id_chat_list);
        // a redraw may be half applied: its rows not yet there
        return list.getChildCount() == 0 ? null
                : ((TextView) list.getChildAt(0).findViewById(R.id.wd_id_chat_content)).getText().toString();
    }

    @Test
    public void sendsWhatIsTypedAndShowsWhatArrivesInTheOtherBubble() throws Exception {
        int id = host.place(WidgetType.CHAT, widget -> widget.getWidgetFeature().setNick("我"));

        // Tapping the chat list opens the SendMessageItem dialog.
        host.tap(id, R.id.wd_id_chat_list);
        AlertDialog dialog = host.openDialog(SendMessageItem.class);
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText("到家了吗");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // CoreService passes the message on to RealTimeService, which the test runs as the system would.
        host.runUntil(() -> host.otherServices.stream().anyMatch(i -> RealTimeService.class.getName().equals(i.getComponent().getClassName())));
        for (Intent next : host.otherServices) {
            if (RealTimeService.class.getName().equals(next.getComponent().getClassName())) {
                // Each matching intent is delivered with flags 0 and start id 1, as a system start
                // of the service would be.
                realTime.withIntent(next).startCommand(0, 1);
            }
        }
        // The wait is for exactly one message; the JSON is then read as ChatData.
        host.runUntil(() -> server.messages.size() == 1);
        ChatData sent = new Gson().fromJson(server.messages.get(0), ChatData.class);
        assertEquals("我", sent.getNick());
        assertEquals("到家了吗", sent.getChatContent());

        // The pushed JSON uses the same field names, nick and chatContent, that the sent message
        // was read with.
        server.send("{\"nick\":\"小明\",\"chatContent\":\"快到了\"}");
        // The wait polls until the redraw has placed the incoming text in the first row.
        host.runUntil(() -> "快到了".equals(otherBubble(id)));
        ViewGroup list = host.view(id).findViewById(R.id.wd_id_chat_list);
        assertEquals("小明", ((TextView) list.getChildAt(0).findViewById(R.id.wd_id_chat_nick)).getText().toString());
    }
}
