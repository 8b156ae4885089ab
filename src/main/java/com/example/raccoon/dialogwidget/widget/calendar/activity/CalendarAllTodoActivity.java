package com.example.raccoon.dialogwidget.widget.calendar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.AppBaseActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;

import unnamed.ActivityAlertBuilder;
import unnamed.TodoListAdapter;

public class CalendarAllTodoActivity extends AppBaseActivity {
    public AppWidget appWidget;
    public ListView todoList;
    public TextView emptyText;
    public static final int DEFAULT_VALUE = 0;

    /*
     * 初始化View
     * */
    @Override
    public void initView() {
        todoList = (ListView) findViewById(R.id.lv_todo);
        emptyText = (TextView) findViewById(R.id.tv_empty);
    }

    /*
     * 其它数据加载
     * */
    @Override
    public void loadData() {
        appWidget = getIntent().getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
        // The widget and its feature must both be present; a widget without a feature takes the
        // same alert path as a missing extra.
        if (appWidget != null && appWidget.getWidgetFeature() != null) {
//日历全部待办
            TodoListAdapter todoAdapter = new TodoListAdapter(todoList, emptyText, appWidget);
            todoList.setAdapter(todoAdapter);
        }//异常退出
        else {
            ActivityAlertBuilder alertBuilder = new ActivityAlertBuilder(this);
            alertBuilder.setTitle("提示");
            alertBuilder.setMessage("数据传递过程异常，可尝试重新操作！");
            alertBuilder.setMessageAndFinish("退出");
            alertBuilder.show();
        }
        // The toolbar title is set on both paths, so it also shows behind the alert.
        toolbar.setTitle("全部待办");
        setSupportActionBar(toolbar);
    }

//事件处理

    @Override
    public void onBtnClick(View v) {

    }

    /*
     * 获取布局文件
     * */
    @Override
    public int getLayoutId() {
        return R.layout.scroll_and_item_layout_list;
    }

    /*
     * 是否状态栏有较浅黑色字体
     * */
    @Override
    public boolean isLightStatusBar() {
        // Unlike the per-day screen, this one asks for a status bar without light styling.
        return false;
    }

    /*
     * 工具栏ID
     * */
    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }
}
