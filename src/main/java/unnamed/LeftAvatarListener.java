/*
 * A dialog option that stores one chosen avatar path on the other-chat row of the edited widget,
 * then tells the picker to redraw.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.LeftChatData;

/**
 * Gives the left (other-chat) bubble of the chat widget the chosen avatar.
 */
public class LeftAvatarListener implements DialogInterface.OnClickListener {
    public final AvatarPickerFragment picker;
    public final String path;

    public LeftAvatarListener(AvatarPickerFragment picker, String path) {
        this.picker = picker;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dialog and which are ignored: each listener is built for one path, so every click stores
        // that path.
        LeftChatData chatData = WidgetDesignActivity.appWidget.getWidgetFeature().getOtherChatData();
        chatData.setImgPath(path);
        // The row is saved by its id before the redraw notice is sent.
        chatData.update(chatData.getId());
        picker.notifyRemoteViewUpdated();
    }
}
