package unnamed;

import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.LeftChatData;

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
        finalHelper1.setViewColor(2131296342, ColorHelper.parseColor(finalStrings[0]));
        finalHelper1.refreshPreview();
    }
}
