/*
 * Receives the button callbacks of a text-input colour dialog for the custom bubble colour page.
 * The side recorded on the owner page picks which bubble is read and written: 0 means the other
 * party's chat data, any other value means the widget style. showCurrentColor fills the field from
 * that same source, so the dialog opens on the value the positive button will overwrite.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.LeftChatData;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

public class BubbleColorConfirmDialog implements InputDialogBuilder.DialogListener {

    public final CustomBubbleColorPage owner;

    public BubbleColorConfirmDialog(CustomBubbleColorPage owner) {
        this.owner = owner;
    }

    @Override
    public void onPositiveClick(AlertDialog dialog, EditText input) {
        String color = input.getText().toString();
        // An invalid code only shows a toast; the dialog stays open with the text intact for
        // correction.
        if (ColorUtils.isValidColor(color)) {
            if (owner.side == 0) {
                LeftChatData chatData = WidgetDesignActivity.appWidget.getWidgetFeature().getOtherChatData();
                chatData.setBubbleColor(color);
                chatData.update(chatData.getId());
            } else {
                WidgetStyle style = WidgetDesignActivity.appWidget.getWidgetStyle();
                style.setBubbleColor(color);
                style.setImgBgPath("");
                // Each store is saved under its own id, so the preview refresh that follows reads
                // the saved colour.
                style.update(style.getId());
            }
            owner.notifyRemoteViewUpdated();
            // Dismissed only after a successful save, so a bad entry never closes the dialog.
            dialog.dismiss();
        } else {
            FrameWorkWidget.showToast(owner.getContext(), "颜色代码填写有误");
        }
    }

    /** The "clear" button empties the field and leaves the dialog open. */
    @Override
    public void onNegativeClick(AlertDialog dialog, EditText input) {
        input.setText("");
    }

    @Override
    public void onNeutralClick(AlertDialog dialog, EditText input) {
        // The neutral button closes the dialog without saving the typed text.
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Reads the side value at call time, so it must run after the owner's side is set.
     */
    public void showCurrentColor(InputDialogBuilder dialog) {
        String color;
        if (owner.side == 0) {
            color = WidgetDesignActivity.appWidget.getWidgetFeature().getOtherChatData().getBubbleColor();
        } else {
            color = WidgetDesignActivity.appWidget.getWidgetStyle().getBubbleColor();
        }
        dialog.setInputText(color);
    }
}
