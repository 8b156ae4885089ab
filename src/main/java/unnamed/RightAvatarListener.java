/*
 * Dialog button handler. It writes the avatar path captured at construction into the edited
 * widget's style, saves that style row by its id, and then asks the picker to refresh the widget.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Gives the right (own) bubble the chosen avatar (WidgetStyle.imgPath).
 */
public class RightAvatarListener implements DialogInterface.OnClickListener {
    public final AvatarPickerFragment picker;
    public final String path;

    public RightAvatarListener(AvatarPickerFragment picker, String path) {
        this.picker = picker;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        widgetStyle.setImgPath(path);
        widgetStyle.update(widgetStyle.getId());
        picker.notifyRemoteViewUpdated();
    }
}
