/*
 * Changes the function of one widget when a type option is clicked. A type marked unavailable is
 * refused with a toast. Otherwise the new type is saved to the widget's record. If the save
 * affects a row, the widget view is rebuilt and CommonService's entry for this widget id moves
 * from the old type to the new one. The view is then told the old type and a redraw is requested,
 * while a failed save shows "setting failed".
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.view.View;

import com.example.raccoon.dialogwidget.app.bean.WidgetManifestItem;
import com.example.raccoon.dialogwidget.app.service.widget.CommonService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.BaseWidgetView;
import unnamed.ChineseNumerals;
import unnamed.WidgetType;

public class WidgetTypeSelectListener implements View.OnClickListener {

    public final WidgetTypeActivity.PreviewAdapter activityRef;
    public final WidgetType widgetType;

    public WidgetTypeSelectListener(WidgetTypeActivity.PreviewAdapter previewAdapter, WidgetType widgetType) {
        this.activityRef = previewAdapter;
        this.widgetType = widgetType;
    }

    @Override
    public void onClick(View view) {
        if (!widgetType.available){
            FrameWorkWidget.showToast(view.getContext(), "该功能已被弃用，不再建议使用，请使用新提供的功能。");
            return;
        }
        // The old type is read before being overwritten, because the registry cleanup and
        // onDataChanged need it.
        WidgetType old = WidgetType.of(activityRef.appWidget.getAppWidgetType());
        activityRef.appWidget.setAppWidgetType(widgetType.type);
        // update returns the number of rows changed; zero means the widget's record was not saved.
        if (activityRef.appWidget.update(activityRef.appWidget.getId()) > 0) {
            BaseWidgetView widgetView = FrameWorkWidget.createWidget(activityRef.activity, activityRef.appWidget);
            if (old == WidgetType.GIF_IMAGE) {
                // A widget leaving the GIF type drops its stored GIF path, keyed by widget id.
                CommonService.gifPathByWidgetId.remove(widgetView.widget.getAppWidgetId());
            }
            // The removal matches by WidgetManifestItem equality, so the entry built from the old
            // type and this id is the one replaced.
            CommonService.manifestItems.remove(new WidgetManifestItem(old,
                    widgetView.widget.getAppWidgetId()));
            CommonService.manifestItems.add(new WidgetManifestItem(widgetView.widgetType,
                    widgetView.widget.getAppWidgetId()));
            widgetView.onDataChanged(old);
            FrameWorkWidget.showToast(view.getContext(), ChineseNumerals.newBuilder("成功设置该小部件功能为").append(widgetType.name)
                    .append("\n可退出该界面").toString());
            FrameWorkWidget.requestUpdateView(view.getContext(), activityRef.appWidget);
        } else {
            FrameWorkWidget.showToast(view.getContext(), "设置失败！");
        }
    }

}
