/*
 * Builds widget cards. createPreview sets a fixed target date and a format string with one %d
 * placeholder on the sample widget from PreviewImages, sets a bubble colour, then renders it with
 * the designer icon at 90 percent scale. createView renders a given widget as it is.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TogetherDaysWidgetFactory implements PreviewImages.CardViewCreator {
    @Override
    public View createPreview(Context context) {
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetFeature widgetFeature = appWidget.getWidgetFeature();
        try {
            // The target is midnight of a fixed day in the device's default time zone, since
            // SimpleDateFormat uses that zone when no other is set.
            long targetDate = new SimpleDateFormat("yyyy/MM/dd")
                    .parse("2019/10/11").getTime();
            widgetFeature.setTimeTargetDate(targetDate);
            widgetFeature.setTimeFormatText("在一起已有%d天\u2764\uFE0F");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        appWidget.getWidgetStyle().setBubbleColor("#f48fb1");
        View preview = PreviewImages.createView(context, appWidget);
        PreviewImages.setImage(preview, R.id.text_admin_icon, R.mipmap.designer);
        preview.setScaleX(0.9f);
        preview.setScaleY(0.9f);
        return preview;
    }

    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context, appWidget);
    }
}
