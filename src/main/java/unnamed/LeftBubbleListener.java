package unnamed;

import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.LeftChatData;

/**
 * Gives the left (other-chat) bubble the colour card's bubble colour (index 0) and font colour
 * (index 4).
 */
public class LeftBubbleListener implements DialogInterface.OnClickListener{
    public final String[] finalStrings;
    public final ColorPickerHolder finalHelper1;

    public LeftBubbleListener(ColorPickerHolder finalHelper1,String[] finalStrings){
        this.finalHelper1 = finalHelper1;
        this.finalStrings = finalStrings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LeftChatData otherChatData = WidgetDesignActivity.appWidget.getWidgetFeature().getOtherChatData();
        otherChatData.setBubbleColor(finalStrings[0]);
        otherChatData.setFontColor(finalStrings[4]);
        otherChatData.update(otherChatData.getId());
        // The opacity seek bar belongs to the right bubble, so only the preview is refreshed.
        finalHelper1.notifyRemoteViewUpdated();
    }
}
