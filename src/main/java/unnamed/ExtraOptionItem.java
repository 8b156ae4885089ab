/*
 * Edits the chat widget nicknames. A first dialog asks which side to edit. showNickDialog then
 * opens an input prefilled with that side's nickname. Its callback saves the nickname to the
 * side's own row and redraws the preview. The left side lives in the LeftChatData row and the
 * right side in the feature row, so each side is updated by its own id.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.LeftChatData;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;

/**
 * Nicknames of the chat widget: the user picks the left bubble (LeftChatData.nick) or the right
 * one (WidgetFeature.nick), then types the name.
 */
public class ExtraOptionItem extends ButtonDesignItem {

    public ExtraOptionItem(DesignTab.TabHolder host) {
        super(host, "设置昵称");
    }

    @Override
    public void onClick(View v) {
        // The negative button stands for the left bubble and the positive button for the right.
        // Both lead to the same method, with only the flag changed.
        new AlertDialog.Builder(getContext())
                .setMessage("设置哪一侧的昵称？")
                .setNegativeButton("左侧气泡", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showNickDialog(true);
                    }
                })
                .setPositiveButton("右侧气泡", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showNickDialog(false);
                    }
                })
                .show();
    }

    /** The nickname dialog of one side, filled with the stored nickname. */
    public void showNickDialog(final boolean left) {
        WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
        // The input is prefilled from the side being edited, so the other side's nickname is never
        // shown here.
        InputSaveListener.dialog(getContext(), "设置昵称",
                left ? feature.getOtherChatData().getNick() : feature.getNick(), new InputSaveListener() {
                    @Override
                    public boolean save(String nick) {
                        // The feature is fetched again at save time rather than captured when the
                        // dialog opened.
                        WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
                        // Only the side that was edited is updated, so the other row is left
                        // unchanged.
                        if (left) {
                            LeftChatData chatData = feature.getOtherChatData();
                            chatData.setNick(nick);
                            chatData.update(chatData.getId());
                        } else {
                            feature.setNick(nick);
                            feature.update(feature.getId());
                        }
                        // A single redraw covers either side. The callback always returns true.
                        notifyRemoteViewUpdated();
                        return true;
                    }
                }).show();
    }
}
