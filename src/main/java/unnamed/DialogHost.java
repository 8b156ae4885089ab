/*
 * Shows and edits the countdown target date stored in the widget feature. bindView and refresh
 * both go through showDate, so the chip text always comes from the stored value. A click opens the
 * picker at that date. The stored value changes only through DateSetListener, which calls refresh.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The target date of the countdown widgets (WidgetFeature.timeTargetDate): its button opens a
 * date picker whose DateSetListener stores the date, then calls {@link #refresh()}.
 */
public class DialogHost extends ButtonDesignItem {

    /**
     * The null is passed up as the chip's second argument; the chip text is set by showDate
     * instead.
     */
    public DialogHost(DesignTab.TabHolder host) {
        super(host, null);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // The chip is filled as soon as the view is bound, so an existing target date shows before
        // any click.
        showDate();
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        long target = WidgetDesignActivity.appWidget.getWidgetFeature().getTimeTargetDate();
        // A target of 0 or less counts as unset, so the picker opens on today's date from
        // Calendar.getInstance().
        if (target > 0) {
            calendar.setTimeInMillis(target);
        }
        // Calendar.MONTH is 0-based, as DatePickerDialog expects, so no shift is needed. The
        // listener gets this item so it can call refresh after saving.
        new DatePickerDialog(getContext(), new DateSetListener(this), calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** After the date was saved: shows it in the chip and redraws the preview. */
    public void refresh() {
        showDate();
        // The chip alone does not redraw the widget preview; this call does.
        notifyRemoteViewUpdated();
    }

    private void showDate() {
        long target = WidgetDesignActivity.appWidget.getWidgetFeature().getTimeTargetDate();
        // The date is formatted as yyyy-MM-dd in the default locale. A value of 0 or less shows
        // the "set" prompt instead.
        setChipText(target > 0
                ? "目标日期：" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target)
                : "设置目标日期");
    }
}
