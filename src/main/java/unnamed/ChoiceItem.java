/*
 * Base for toggle-group design items that keep one choice in a LitePal record. bindView shows the
 * title and the optional button texts, and checks the button of the stored value before attaching
 * itself as listener. onButtonChecked maps the checked id back to its index, lets the subclass put
 * that index into the record from record(), writes the row and redraws. Subclasses supply record,
 * checkedIndex and write, and may override onSaved.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

import org.litepal.crud.LitePalSupport;

/**
 * A design item whose toggle group picks one of its buttons for a value of the widget's style or
 * feature (the record, T). Subclasses turn the stored value into a button index and an index back
 * into the value; checking a button writes the record and redraws the preview.
 */
public abstract class ChoiceItem<T extends LitePalSupport> extends DesignItemBase
        implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    private final String title;
    private final int layoutId;
    private final int groupId;
    /**
     * Button ids in index order; an id's position here is what checkedIndex returns and write
     * receives.
     */
    private final int[] buttonIds;
    /** Texts of the two buttons of design_item_toggle2; null for other layouts. */
    private String[] optionTexts;
    /** Column set to default when the first button (a 0) is chosen; null for none. */
    private String defaultColumn;

    public ChoiceItem(DesignTab.TabHolder host, String title, int layoutId, int groupId, int... buttonIds) {
        super(host);
        this.title = title;
        this.layoutId = layoutId;
        this.groupId = groupId;
        this.buttonIds = buttonIds;
    }

    /**
     * Two buttons (design_item_toggle2) with these texts. defaultColumn, if not null, is the column
     * the first button sets to 0: LitePal skips a 0 on update, so it is written with setToDefault.
     */
    public ChoiceItem(DesignTab.TabHolder host, String title, String firstText, String secondText,
                      String defaultColumn) {
        // option_first is index 0 and option_second index 1.
        this(host, title, R.layout.design_item_toggle2, R.id.option_group, R.id.option_first, R.id.option_second);
        this.optionTexts = new String[]{firstText, secondText};
        this.defaultColumn = defaultColumn;
    }

    /** The record the value is stored in: the widget's style or feature. */
    protected abstract T record();

    /** Index of the button that shows the stored value. */
    protected abstract int checkedIndex(T record);

    /** Puts the value of the button at index into the record (not yet written). */
    protected abstract void write(T record, int index);

    /** After the record was written: redraws the preview. */
    protected void onSaved() {
        notifyRemoteViewUpdated();
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void bindView(View view) {
        setChipText(title);
        if (optionTexts != null) {
            setOptionText(view, optionTexts[0], optionTexts[1]);
        }
        MaterialButtonToggleGroup group = view.findViewById(groupId);
        // checkedIndex must return 0 to buttonIds.length - 1, or this line throws.
        group.check(buttonIds[checkedIndex(record())]);
        // Added after the stored value is shown, so showing it saves nothing.
        group.addOnButtonCheckedListener(this);
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // Unchecking events are ignored, so only a button becoming checked saves.
        if (!isChecked) {
            return;
        }
        // An id not in buttonIds saves nothing.
        for (int i = 0; i < buttonIds.length; i++) {
            if (buttonIds[i] == checkedId) {
                T record = record();
                // Example: with the two-button constructor, tapping option_second writes index 1
                // and leaves the default column alone; tapping option_first writes 0 and also
                // calls setToDefault.
                write(record, i);
                if (i == 0 && defaultColumn != null) {
                    // LitePal skips a 0 on update; setToDefault writes it.
                    record.setToDefault(defaultColumn);
                }
                update(record);
                onSaved();
                return;
            }
        }
    }

    /** Writes the record to its row (the id getter is the entity's own, not LitePalSupport's). */
    private static void update(LitePalSupport record) {
        // Only WidgetFeature and WidgetStyle are handled; any other record type fails the cast.
        if (record instanceof WidgetFeature) {
            WidgetFeature feature = (WidgetFeature) record;
            feature.update(feature.getId());
        } else {
            WidgetStyle style = (WidgetStyle) record;
            style.update(style.getId());
        }
    }
}
