/*
 * Base for design items that choose a colour. bindView sends taps on the swatches under tab_color
 * to this object's onClick and sends the custom button to a code dialog. Both paths end in the
 * subclass's applyFontColor: a swatch gives its view tag, and the dialog gives the trimmed code
 * once it passes ColorUtils.isValidColor.
 */
package unnamed;

import android.view.View;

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
        // The binder makes this object the listener for the swatches under tab_color, which lands
        // taps in onClick below.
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
        // The tag is read with toString, so every swatch in the layout needs its colour string as
        // its tag.
        applyFontColor(view.getTag().toString());
    }

    /** Asks for a colour code; a wrong code keeps the dialog open. */
    public void showColorCodeDialog() {
        InputDialogBuilder dialog = new InputDialogBuilder(getContext());
        dialog.setTitle("填写颜色代码");
        // The buttons get no listeners here, and saving goes through the listener set below.
        dialog.setPositiveButton("确认", null);
        dialog.setNegativeButton("取消", null);
        dialog.listener = new InputSaveListener() {
            @Override
            public boolean save(String text) {
                // The code is trimmed first, so " #FF0000 " is accepted as "#FF0000".
                String color = text.trim();
                if (!ColorUtils.isValidColor(color)) {
                    FrameWorkWidget.showToast(getContext(), "颜色代码填写有误");
                    // false reports the save as refused, after the toast has told the user why.
                    return false;
                }
                // Only a checked colour reaches the subclass from this dialog, so applyFontColor
                // never gets an empty or unparsable code from here.
                applyFontColor(color);
                return true;
            }
        };
        dialog.show();
    }
}
