/*
 * Builds preview views for a widget through PreviewImages. createView passes the given AppWidget
 * straight through. createPreview takes an AppWidget from PreviewImages and fills it with sample
 * data before building the view.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * 小部件预览视图构建器
 * */
public class WidgetPreviewFactory implements PreviewImages.CardViewCreator {

    //创建预览视图
    @Override
    public View createView(Context context, AppWidget appWidget) {
        return PreviewImages.createView(context, appWidget);
    }

    //创建默认小部件预览
    @Override
    public View createPreview(Context context) {
        // 创建一个预选视图，将设计内容显示到预览
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetFeature widgetFeature = appWidget.getWidgetFeature();
        // The sample city and colors are set before createView so that the built view shows them.
        widgetFeature.setCityId("preview");
        widgetFeature.setCity("北京");
        WidgetStyle widgetStyle = appWidget.getWidgetStyle();
        // ARGB with alpha 0x80, about half opacity.
        widgetStyle.setBubbleColor("#80009688");
        widgetStyle.setFontColor("#FFFFFF");
        // 通过appWidget创建视图
        View view = PreviewImages.createView(context, appWidget);
        PreviewImages.setImage(view, R.id.cp_icon, R.mipmap.img_analog_clock_all);
        // Both axes shrink to 90% around the view's pivot, which is the center by default.
        view.setScaleY(0.90f);
        view.setScaleX(0.90f);
        return view;
    }

}
