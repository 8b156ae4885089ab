/*
 * Each instance is bound to one colour string. A click stores it on the edited widget's other-chat
 * row and tells the page that the widget changed.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.LeftChatData;

/**
 * Gives the left (other-chat) bubble's text the tapped font colour.
 */
public class LeftFontColorListener implements DialogInterface.OnClickListener {
    public final ChatFontColorPage page;
    /**
     * Stored exactly as given, with no parsing or checking.
     */
    public final String color;

    public LeftFontColorListener(ChatFontColorPage page, String color) {
        this.page = page;
        this.color = color;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LeftChatData chatData = WidgetDesignActivity.appWidget.getWidgetFeature().getOtherChatData();
        chatData.setFontColor(color);
        // The row is saved first, and only then is the page told to redraw.
        chatData.update(chatData.getId());
        page.notifyRemoteViewUpdated();
    }
}
