/*
 * Builds the gallery preview card for an anniversary widget. It takes a widget record from
 * PreviewImages.getAppWidget and fills in a sample target date, chat text and a white bubble. It
 * then inflates the record with PreviewImages.createView and shrinks the view to 90%. createView
 * hands a real record to the same inflater without changing it.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class AnniversaryPreview implements PreviewImages.CardViewCreator{

    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context,appWidget);
    }

    @Override
    public View createPreview(Context context) {
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetFeature widgetFeature = appWidget.getWidgetFeature();
        try {
            // If parsing throws, the chat text below is skipped as well, because both setters
            // share this try block. The bubble colour, inflation and scaling still run.
            widgetFeature.setTimeTargetDate(new SimpleDateFormat("yyyy/MM/dd").parse("2019/10/11").getTime());
            widgetFeature.setChatContent("👫我们在一起");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        WidgetStyle widgetStyle = appWidget.getWidgetStyle();
        widgetStyle.setBubbleColor("#FFFFFF");
        View inflate = PreviewImages.createView(context,appWidget);
        // Both axes use the same 0.9 factor, so the card keeps its aspect ratio.
        inflate.setScaleY(0.9f);
        inflate.setScaleX(0.9f);
        return inflate;
    }
}
