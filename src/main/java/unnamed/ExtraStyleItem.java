/*
 * Edits the text of the left chat bubble. The input is prefilled with the stored content. The save
 * callback writes the text unchanged to the LeftChatData row and redraws the preview.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.LeftChatData;

/**
 * What the other side says on the chat widget: the text of the left bubble (LeftChatData.content).
 */
public class ExtraStyleItem extends ButtonDesignItem {

    public ExtraStyleItem(DesignTab.TabHolder host) {
        super(host, "设置对方发送的内容");
    }

    @Override
    public void onClick(View v) {
        InputSaveListener.dialog(getContext(), "设置对方发送的内容",
                WidgetDesignActivity.appWidget.getWidgetFeature().getOtherChatData().getContent(), new InputSaveListener() {
                    @Override
                    public boolean save(String text) {
                        // The chat row is fetched again at save time, then updated by its own id.
                        LeftChatData chatData = WidgetDesignActivity.appWidget.getWidgetFeature().getOtherChatData();
                        // Unlike the tracking number, the text is stored without trimming, so
                        // spaces at either end are kept.
                        chatData.setContent(text);
                        chatData.update(chatData.getId());
                        notifyRemoteViewUpdated();
                        return true;
                    }
                }).show();
    }
}
