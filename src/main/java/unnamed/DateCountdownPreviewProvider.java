/*
 * Builds a sample day-count widget for preview. It sets a fixed target date and a format text with
 * a %d placeholder, gives the bubble a colour, and shows the date drawable as the avatar. The view
 * is scaled to 90%.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateCountdownPreviewProvider implements PreviewImages.CardViewCreator {
    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context, appWidget);
    }

    @Override
    public View createPreview(Context context) {
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetFeature widgetFeature = appWidget.getWidgetFeature();
        try {
            // The pattern yyyy/MM/dd fits the literal date string, so parsing gives that day's
            // midnight in the default time zone as epoch milliseconds.
            Date date = new SimpleDateFormat("yyyy/MM/dd").parse("2019/10/11");
            widgetFeature.setTimeTargetDate(date.getTime());
            widgetFeature.setTimeFormatText("在一起已有%d天❤️");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        appWidget.getWidgetStyle().setBubbleColor("#ffcc80");
        View v = PreviewImages.createView(context, appWidget);
        PreviewImages.setImage(v, R.id.avatar, R.drawable.date);
        v.setScaleY(.9f);
        v.setScaleX(.9f);
        return v;
    }
}
