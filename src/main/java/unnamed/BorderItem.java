package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * The sentence of the usage widgets (WidgetFeature.appUsageFormat): "%s" stands for the usage
 * time, e.g. "今天已经刷了%s".
 */
public class BorderItem extends DesignItemBase implements View.OnClickListener {

    public BorderItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_button;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.item_button).setOnClickListener(this);
        setChipText("设置使用时长的显示格式");
    }

    @Override
    public void onClick(View v) {
        InputDialogBuilder dialog = new InputDialogBuilder(getContext());
        dialog.setTitle("表达式：今天已经刷了%s");
        dialog.setPositiveButton("确定", null);
        dialog.setNeutralButton("插入%s", null);
        dialog.setNegativeButton("取消", null);
        dialog.setInputText(WidgetDesignActivity.appWidget.getWidgetFeature().getAppUsageFormat());
        dialog.listener = new InputDialogBuilder.DialogListener() {
            @Override
            public void onPositiveClick(AlertDialog alertDialog, EditText input) {
                String format = input.getText().toString();
                // The widget formats the usage time into it, so it must hold exactly one %s.
                if (format.indexOf("%s") < 0 || format.indexOf("%s") != format.lastIndexOf("%s")) {
                    FrameWorkWidget.showToast(getContext(), "表达式需包含一个%s");
                    return;
                }
                WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
                feature.setAppUsageFormat(format);
                feature.update(feature.getId());
                notifyWidgetDataUpdated();
                alertDialog.dismiss();
            }

            @Override
            public void onNeutralClick(AlertDialog alertDialog, EditText input) {
                input.getText().insert(Math.max(input.getSelectionStart(), 0), "%s");
            }

            @Override
            public void onNegativeClick(AlertDialog alertDialog, EditText input) {
                alertDialog.dismiss();
            }

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        };
        dialog.show();
    }
}
