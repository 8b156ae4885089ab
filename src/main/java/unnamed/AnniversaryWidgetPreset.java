/*
 * Builds the anniversary widget's gallery preview: the default preset widget gets a fixed target
 * date, a caption and a white bubble, and is then rendered at 90% scale, while createView renders
 * a real widget unscaled.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 纪念日
 */
public class AnniversaryWidgetPreset implements PreviewImages.CardViewCreator {
    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context, appWidget);
    }

    @Override
    public View createPreview(Context context) {
        String timeFmt = "yyyy/MM/dd";

        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetFeature feature = appWidget.getWidgetFeature();
        try {
            // The date is parsed in the device's default time zone and stored as epoch
            // milliseconds; if parsing throws, the caption below is skipped too.
            feature.setTimeTargetDate(new SimpleDateFormat(timeFmt).parse("2019/10/11").getTime());
            feature.setChatContent("👫我们在一起");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        appWidget.getWidgetStyle().setBubbleColor("#FFFFFF");

        View view = PreviewImages.createView(context, appWidget);
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        return view;
    }
}
