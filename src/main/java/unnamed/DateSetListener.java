/*
 * Turns a date picked in a DatePickerDialog into the target date of the countdown feature on the
 * widget being designed. It saves that date and then asks the owning dialog host to refresh.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;

import java.util.Calendar;
import java.util.Objects;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DialogHost owner;

    public DateSetListener(DialogHost owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker dataPicker, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(); //用来装日期的
        // Values are read from the picker itself. DatePicker and Calendar months are both
        // zero-based, so they pass through unchanged. Time fields are zeroed so the stored value
        // is local midnight of that day.
        calendar.set(dataPicker.getYear(), dataPicker.getMonth(), dataPicker.getDayOfMonth(), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Objects.requireNonNull(owner);
        WidgetFeature widgetFeature = WidgetDesignActivity.appWidget.getWidgetFeature();
        widgetFeature.setTimeTargetDate(calendar.getTime().getTime());
        widgetFeature.setTimeFormatText(widgetFeature.getTimeFormatText());
        // The day count comes from the same midnight timestamp via DateUtils2.daysUntil and is
        // cast to int.
        widgetFeature.setTimeDayNum((int) DateUtils2.daysUntil(calendar.getTime().getTime()));
        widgetFeature.update(widgetFeature.getId());
        owner.refresh();
    }
}
