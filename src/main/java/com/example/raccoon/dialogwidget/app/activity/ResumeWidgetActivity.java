/*
 * Lets the user restore saved widget configuration. loadData reads an AppWidget from the launching
 * intent. Every onResume then checks that the framework still knows that widget id before loading
 * the list. If the widget is null or gone, an alert is shown and no loading happens. Any toolbar
 * menu item opens a help dialog.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.ActivityAlertBuilder;
import unnamed.AsyncTaskRunner;

public class ResumeWidgetActivity extends AppBaseActivity implements Toolbar.OnMenuItemClickListener {

    public static final int DEFAULT_MODE = 0;

    public AppWidget widget;

    public RecyclerView widgetList;

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_resume_widget;
    }

    @Override
    public void initView() {
        toolbar.setOnMenuItemClickListener(this);

        widgetList = (RecyclerView)findViewById(R.id.widget_list);
    }

    @Override
    public void loadData() {
        // The extra key must match the one the launching code uses. If it is absent, widget stays
        // null and onResume takes the alert branch.
        widget = getIntent().getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_resume_widget_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * No item id is checked, so every menu item shows the same help dialog. Returning true marks
     * the click as consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        builder.setMessage("当小部件意外消失或者不慎被移除时，可以在这里恢复小部件的配置数据。\n\n" +
                "当前界面显示本机未使用的小部件配置数据，会话微件卸载后这里的数据也会被清除。");
        DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setPositiveButton("了解", closeListener);
        builder.show();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null test short-circuits, so getAppWidgetId is only called on a present widget. The
        // existence check repeats on each resume, which catches a widget removed while this screen
        // was in the background.
        if (widget == null || !FrameWorkWidget.hasAppWidget(this, widget.getAppWidgetId())) {
            ActivityAlertBuilder dialog = new ActivityAlertBuilder(this);
            dialog.setTitle("提示");
            dialog.setMessage("该小部件已不存在");
            dialog.setMessageAndFinish("退出");
            dialog.show();
        } else {
            // Runs again on every resume, so the list is refreshed each time the screen returns to
            // the front.
            this.loadWidgets();
        }

    }

    /**
     * Queries the database off the main thread and fills the list when done (ResumeWidgetListener);
     * the progress dialog is dismissed on both success and error.
     */
    public final void loadWidgets() {
        // The dialog is not shown here; it is handed unshown to ResumeWidgetListener together with
        // this activity.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("加载数据中");
        // The empty array only fills the runner's varargs parameter; the listener carries
        // everything the query needs.
        Void[] params = new Void[0];
        new AsyncTaskRunner<>(new ResumeWidgetListener(this, dialog)).execute(params);
    }

    @Override
    public void onBtnClick(@NonNull View btn) {

    }


}
