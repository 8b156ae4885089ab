package unnamed;

import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.LeftChatData;

import java.util.Objects;

/**
 * Writes a tapped colour into the left (other-chat) bubble. The opacity seek bar belongs to the
 * right bubble, so it is left as it is.
 */
public class BubbleColorSaveListener implements DialogInterface.OnClickListener {
    public final BubbleColorPage parent;
    public final String color;

    public BubbleColorSaveListener(BubbleColorPage parent, String color) {
        this.parent = parent;
        this.color = color;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DesignItemBase item = parent;
        String bubbleColor = color;
        Objects.requireNonNull(item);
        // The colour is stored on the other-chat data of the static appWidget and persisted by its
        // id.
        LeftChatData data = WidgetDesignActivity.appWidget.getWidgetFeature().getOtherChatData();
        data.setBubbleColor(bubbleColor);
        data.update(data.getId());
        // Refreshes after the data is saved, so the remote view shows the new colour.
        item.notifyRemoteViewUpdated();
    }
}
