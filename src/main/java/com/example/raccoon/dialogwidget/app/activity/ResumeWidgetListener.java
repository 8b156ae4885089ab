/*
 * Finds stored widget configs that no placed widget uses, so ResumeWidgetActivity can offer them
 * for reuse. onStart shows the dialog, and doInBackground checks the stored rows against the
 * placed ids and deletes type-0 rows. onFinish or onError then closes the dialog, and onFinish
 * also wires up the list.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.app.ProgressDialog;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import unnamed.AsyncTaskRunner;
import unnamed.WidgetAdapter;

/**
 * Loads the stored configs of ResumeWidgetActivity off the main thread and fills its list when
 * done; the progress dialog is dismissed on both success and error.
 */
public class ResumeWidgetListener implements AsyncTaskRunner.AsyncCallback<Void, List<AppWidget>> {
    public final ResumeWidgetActivity activity;
    public final ProgressDialog dialog;

    /**
     * Holds the activity for its context and widgetList; both must be set before the runner
     * starts, since every callback uses them.
     */
    public ResumeWidgetListener(ResumeWidgetActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        dialog.show();
    }

    @Override
    public List<AppWidget> doInBackground(Void[] params) {
        // Ids currently placed; any stored config whose id is in this list is in use and
        // is skipped.
        List<Integer> installWidget = FrameWorkWidget.getAllWidgetIds(activity);
        List<AppWidget> resumeWidget = new ArrayList<>();
        // The true flag loads eagerly, so each row's associated style and feature are read along
        // with it.
        List<AppWidget> appWidgets = LitePal.findAll(AppWidget.class, true);
        for (AppWidget widget : appWidgets) {
            Integer id = widget.getAppWidgetId();
            // contains compares boxed Integers with equals, so a placed id 5 matches a stored 5
            // whatever the instance.
            if  (installWidget.contains(id)) {
                continue;
            }
            int type = widget.getAppWidgetType();
            // A type of 0 marks an unusable record, so it is deleted here rather than
            // offered for restore; this write happens on the background thread.
            if (type == 0) {
                widget.delete(); // 删除无效数据
            } else {
                resumeWidget.add(widget);
            }
        }
        // Keeps the order of findAll; skipped and deleted rows leave no gaps.
        return resumeWidget;
    }

    @Override
    public void onFinish(List<AppWidget> widgets) {
        dialog.dismiss();
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        activity.widgetList.setLayoutManager(manager);

        // The layout manager is passed in as well as set on the list, so both use the same
        // instance.
        WidgetAdapter a = new WidgetAdapter(activity,
                3,
                activity.widgetList,
                manager,
                widgets);
        // The click listener gets the same widgets list as the adapter, so both work on one list.
        activity.widgetList.setAdapter(new WidgetTypeAdapter(
                new ResumeConfigClickListener(this, widgets), a));
    }

    @Override
    public void onError(Exception e) {
        // Only the dialog is closed; the list stays empty and no message is shown.
        dialog.dismiss();
    }
}
