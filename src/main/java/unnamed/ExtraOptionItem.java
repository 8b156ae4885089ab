package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.LeftChatData;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;

/**
 * Nicknames of the chat widget: the user picks the left bubble (LeftChatData.nick) or the right
 * one (WidgetFeature.nick), then types the name.
 */
public class ExtraOptionItem extends DesignItemBase implements View.OnClickListener {

    public ExtraOptionItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_button;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.item_button).setOnClickListener(this);
        setChipText("设置昵称");
    }

    @Override
    public void onClick(View v) {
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
        InputDialogBuilder dialog = new InputDialogBuilder(getContext());
        dialog.setTitle("设置昵称");
        dialog.setPositiveButton("确定", null);
        dialog.setNegativeButton("取消", null);
        WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
        dialog.setInputText(left ? feature.getOtherChatData().getNick() : feature.getNick());
        dialog.listener = new InputDialogBuilder.DialogListener() {
            @Override
            public void onPositiveClick(AlertDialog alertDialog, EditText input) {
                String nick = input.getText().toString();
                WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
                if (left) {
                    LeftChatData chatData = feature.getOtherChatData();
                    chatData.setNick(nick);
                    chatData.update(chatData.getId());
                } else {
                    feature.setNick(nick);
                    feature.update(feature.getId());
                }
                notifyRemoteViewUpdated();
                alertDialog.dismiss();
            }

            @Override
            public void onNegativeClick(AlertDialog alertDialog, EditText input) {
                alertDialog.dismiss();
            }

            @Override
            public void onNeutralClick(AlertDialog alertDialog, EditText input) {
                alertDialog.dismiss();
            }

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        };
        dialog.show();
    }
}
