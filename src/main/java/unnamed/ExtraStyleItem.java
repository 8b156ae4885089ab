package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.LeftChatData;

/**
 * What the other side says on the chat widget: the text of the left bubble (LeftChatData.content).
 */
public class ExtraStyleItem extends DesignItemBase implements View.OnClickListener {

    public ExtraStyleItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_button;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.item_button).setOnClickListener(this);
        setChipText("设置对方发送的内容");
    }

    @Override
    public void onClick(View v) {
        InputDialogBuilder dialog = new InputDialogBuilder(getContext());
        dialog.setTitle("设置对方发送的内容");
        dialog.setPositiveButton("确定", null);
        dialog.setNegativeButton("取消", null);
        dialog.setInputText(WidgetDesignActivity.appWidget.getWidgetFeature().getOtherChatData().getContent());
        dialog.listener = new InputDialogBuilder.DialogListener() {
            @Override
            public void onPositiveClick(AlertDialog alertDialog, EditText input) {
                LeftChatData chatData = WidgetDesignActivity.appWidget.getWidgetFeature().getOtherChatData();
                chatData.setContent(input.getText().toString());
                chatData.update(chatData.getId());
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
