package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * A colour chooser: a row of colour swatches plus a button for a colour code. The chosen colour
 * goes to {@link #applyFontColor(String)}.
 */
public abstract class ColorPageBase extends DesignItemBase implements View.OnClickListener {

    public ColorPageBase(DesignTab.TabHolder host) {
        super(host);
    }

    /** Stores the chosen colour ("#AARRGGBB" or "#RRGGBB") and refreshes the preview. */
    public abstract void applyFontColor(String colorHex);

    @Override
    public int getLayoutId() {
        return R.layout.design_item_font_color;
    }

    @Override
    public void bindView(View view) {
        ClickBinder binder = new ClickBinder();
        binder.listener = this;
        binder.bind(view, R.id.tab_color);
        view.findViewById(R.id.custom_font_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorCodeDialog();
            }
        });
        setChipText("设置字体颜色");
    }

    /** A swatch was tapped: its tag is the colour. */
    @Override
    public void onClick(View view) {
        applyFontColor(view.getTag().toString());
    }

    /** Asks for a colour code; a wrong code keeps the dialog open. */
    public void showColorCodeDialog() {
        InputDialogBuilder dialog = new InputDialogBuilder(getContext());
        dialog.setTitle("填写颜色代码");
        dialog.setPositiveButton("确认", null);
        dialog.setNegativeButton("取消", null);
        dialog.listener = new InputDialogBuilder.DialogListener() {
            @Override
            public void onPositiveClick(AlertDialog alertDialog, EditText input) {
                String color = input.getText().toString().trim();
                if (ColorUtils.isValidColor(color)) {
                    applyFontColor(color);
                    alertDialog.dismiss();
                } else {
                    FrameWorkWidget.showToast(getContext(), "颜色代码填写有误");
                }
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
