/*
 * Places a CHAT widget configured with its own nick and text and with the other side's
 * LeftChatData. It then checks both bubbles in the list and that a tap on the list starts
 * DialogActivity with SendMessageItem as its fragment extra.
 */
package com.example.raccoon.dialogwidget.widget.chat;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.LeftChatData;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SendMessageItem;
import unnamed.WidgetType;

/** The chat bar on the home screen: the other side's bubble from LeftChatData, the own bubble, the tap. */
@RunWith(RobolectricTestRunner.class)
public class ChatViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
    }

    private String text(View bubble, int viewId) {
        return ((TextView) bubble.findViewById(viewId)).getText().toString();
    }

    @Test
    public void drawsBothBubblesAndATapOpensTheMessageDialog() throws Exception {
        int id = host.place(WidgetType.CHAT, widget -> {
            widget.getWidgetFeature().setNick("我");
            widget.getWidgetFeature().setChatContent("晚上吃什么");
            // The other side's data is its own LitePal record, so its fields are changed on it and
            // written back with update by id. Changes made only in memory would leave the stored
            // record as it was.
            LeftChatData other = widget.getWidgetFeature().getOtherChatData();
            other.setNick("小明");
            other.setContent("火锅");
            other.setFontColor("#FF0000FF");
            other.update(other.getId());
        });
        ViewGroup list = host.view(id).findViewById(R.id.wd_id_chat_list);
        // Child 0 is the other side's bubble and child 1 is the own bubble; the assertions below
        // check this order.
        assertEquals(2, list.getChildCount());
        assertEquals("小明", text(list.getChildAt(0), R.id.wd_id_chat_nick));
        assertEquals("火锅", text(list.getChildAt(0), R.id.wd_id_chat_content));
        // "#FF0000FF" is opaque blue, equal to Color.BLUE, so the other side's font colour reached
        // its content view.
        assertEquals(Color.BLUE, ((TextView) list.getChildAt(0).findViewById(R.id.wd_id_chat_content)).getCurrentTextColor());
        assertEquals("我", text(list.getChildAt(1), R.id.wd_id_chat_nick));
        assertEquals("晚上吃什么", text(list.getChildAt(1), R.id.wd_id_chat_content));

        host.tap(id, R.id.wd_id_chat_list);
        // The activity start can come after other queued work, so the loop runs until the next
        // started intent targets DialogActivity. peek leaves that intent in place for the read
        // below.
        host.runUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && DialogActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // getNextStartedActivity then takes that same intent and reads which fragment the dialog
        // is to host.
        assertEquals(SendMessageItem.class.getName(),
                shadowOf(app).getNextStartedActivity().getStringExtra("DialogFragment"));
    }
}
