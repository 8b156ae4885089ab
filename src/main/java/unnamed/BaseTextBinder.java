package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;

/**
 * The widget's text (WidgetFeature.chatContent): its button opens a dialog to edit it.
 */
public class BaseTextBinder extends DesignItemBase implements View.OnClickListener {

    public BaseTextBinder(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_button;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.item_button).setOnClickListener(this);
        setChipText("设置显示的文字");
    }

    @Override
    public void onClick(View v) {
        InputDialogBuilder dialog = new InputDialogBuilder(getContext());
        dialog.setTitle("设置显示的文字");
        dialog.setPositiveButton("确定", null);
        dialog.setNegativeButton("取消", null);
        dialog.setInputText(WidgetDesignActivity.appWidget.getWidgetFeature().getChatContent());
        dialog.listener = new InputDialogBuilder.DialogListener() {
            @Override
            public void onPositiveClick(AlertDialog alertDialog, EditText input) {
                WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
                feature.setChatContent(input.getText().toString());
                feature.update(feature.getId());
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
