/*
 * Gives button items a shared layout and wiring. bindView makes this item the button's click
 * listener and sets the chip to the fixed title when there is one.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;

/**
 * A design item with one button (design_item_button) under its chip; a tap on the button calls
 * onClick. The chip shows title, or is left to the subclass when title is null.
 */
public abstract class ButtonDesignItem extends DesignItemBase implements View.OnClickListener {
    /**
     * Null means the subclass sets the chip text itself, for example from a current value.
     */
    private final String title;

    public ButtonDesignItem(DesignTab.TabHolder host, String title) {
        super(host);
        this.title = title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_button;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.item_button).setOnClickListener(this);
        if (title != null) {
            setChipText(title);
        }
    }
}
