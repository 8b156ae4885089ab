/*
 * Dialog click handler that swaps app widget IDs between the widget open in ResumeWidgetActivity
 * and the saved widget at the chosen list position. It saves both records, shows a toast and
 * requests a framework update for the activity's original ID. It then dismisses the dialog and
 * finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.app.activity.ResumeWidgetActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.List;

/**
 * 恢复小部件：与选中的小部件交换绑定的 ID
 */
public class ResumeRestoreListener implements DialogInterface.OnClickListener {
  public final ResumeWidgetActivity activity;
  public final List widgets;
  public final int position;

  public ResumeRestoreListener(ResumeWidgetActivity activity, List widgets, int position) {
    this.activity = activity;
    this.widgets = widgets;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The raw list element is cast to AppWidget, and position must be a valid index into the list.
    AppWidget clone = (AppWidget) widgets.get(position);
    // 选中小部件的配置ID
    int continueWidgetId = clone.getAppWidgetId();
    // 当前小部件的配置ID
    int appWidgetId = activity.widget.getAppWidgetId();
    // 先解除当前小部件的绑定
    activity.widget.setAppWidgetId(-100);
    activity.widget.update(activity.widget.getId());
    // 选中的小部件绑定当前的ID
    clone.setAppWidgetId(appWidgetId);
    clone.update(clone.getId());
    // 当前小部件绑定选中小部件原来的ID
    activity.widget.setAppWidgetId(continueWidgetId);
    activity.widget.update(activity.widget.getId());

    activity.showToast("加载成功");
    // 通知更新该小部件
    FrameWorkWidget.requestUpdate(activity, "TYPE_CLICK_UPDATE_WIDGET", new int[]{appWidgetId});

    dialog.dismiss();
    activity.finish();
  }
}
