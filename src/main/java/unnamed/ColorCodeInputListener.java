/*
 * Runs the font-colour code dialog opened from a BubbleColorItem. attach fills the field with the
 * stored colour of the item's side, so it should run before the dialog is shown. The positive
 * button checks the typed code, writes it to the other-chat data or to the widget style, saves
 * that record, refreshes the preview and closes the dialog. Both paths read and write the design
 * screen's shared WidgetDesignActivity.appWidget, so that widget must be loaded while the dialog
 * is up.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.LeftChatData;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * The colour-code dialog of BubbleColorItem: saves the typed font colour for the chosen side
 * (bubbleSide 0 = the left, other-chat bubble; 1 = the widget's own bubble).
 */
public class ColorCodeInputListener implements InputDialogBuilder.DialogListener {
    /**
     * Its bubbleSide decides which record is read and written; its context is used for the error
     * toast and its preview refresh after a save.
     */
    public final BubbleColorItem item;

    public ColorCodeInputListener(BubbleColorItem item) {
        this.item = item;
    }

    /** Fills the dialog with the font colour stored for the chosen side. */
    public void attach(InputDialogBuilder dialog) {
        if (item.bubbleSide == 0) {
            dialog.setInputText(WidgetDesignActivity.appWidget.getWidgetFeature().getOtherChatData().getFontColor());
        } else {
            dialog.setInputText(WidgetDesignActivity.appWidget.getWidgetStyle().getFontColor());
        }
    }

    @Override
    public void onPositiveClick(AlertDialog dialog, EditText input) {
        // The text is used as typed, without trimming, unlike the code dialog of ColorPageBase.
        String color = input.getText().toString();
        // A wrong code keeps the dialog open for correction.
        if (!ColorUtils.isValidColor(color)) {
            FrameWorkWidget.showToast(item.getContext(), "颜色代码填写有误");
            return;
        }
        if (item.bubbleSide == 0) {
            LeftChatData chatData = WidgetDesignActivity.appWidget.getWidgetFeature().getOtherChatData();
            chatData.setFontColor(color);
            // The record is saved under its own id before the preview is told to redraw.
            chatData.update(chatData.getId());
        } else {
            WidgetStyle style = WidgetDesignActivity.appWidget.getWidgetStyle();
            style.setFontColor(color);
            style.update(style.getId());
        }
        // Reached only with a valid code, so an invalid entry neither changes a record nor closes
        // the dialog.
        item.notifyRemoteViewUpdated();
        dialog.dismiss();
    }

    /** The "clear" button empties the field. */
    @Override
    public void onNegativeClick(AlertDialog dialog, EditText input) {
        input.setText("");
    }

    @Override
    public void onNeutralClick(AlertDialog dialog, EditText input) {
        // Closes without saving, so any typed text is dropped.
        dialog.dismiss();
    }

    /**
     * Nothing to undo here, since only the positive button writes a record.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
