package com.example.raccoon.dialogwidget.widget.calendar.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.AppBaseActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.ToDoItem;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ActivityAlertBuilder;
import unnamed.CalendarTodoAdapter;
import unnamed.InputDialogBuilder;

public class CalendarTodoActivity extends AppBaseActivity implements Toolbar.OnMenuItemClickListener {
    public AppWidget appWidget;
    public ListView todoList;
    public TextView emptyText;
    public String todoGuid;
    /**
     * Selected day in milliseconds since the epoch, as passed to new Date; it is 0 when the intent
     * has no CALENDAR_DAY_INTENT extra.
     */
    public long calendarDay;
    public CalendarTodoAdapter todoAdapter;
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
     * 创建菜单
     * */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_default, menu);
        return true;
    }

    /*
     * 菜单项点击
     * */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every item click is reported as handled by returning true, but only the insert action
        // does anything.
        if (item.getItemId() == R.id.action_insert) {
            //添加日历定点待办
            InputDialogBuilder addTodoDialog = new InputDialogBuilder(this);
            addTodoDialog.setTitle("添加ToDo");
            addTodoDialog.listener = new InputDialogBuilder.DialogListener() {
                @Override
                public void onPositiveClick(AlertDialog dialog, EditText content) {
                    String todoTitle = content.getText().toString();
                    // Blank input only shows a hint, and nothing is saved.
                    if (!TextUtils.isEmpty(todoTitle)) {
                        //保存待办
                        ToDoItem todoItem = new ToDoItem();
                        todoItem.setTitle(todoTitle);
                        todoItem.setCalendarTime(calendarDay);
                        todoItem.setGuid(todoGuid);
                        todoItem.save();
                        showToast("保存成功!");
                        // Clearing the field after a save leaves the input ready for the next
                        // entry.
                        content.setText("");
                        //刷新待办数据
                        todoAdapter.loadItems(todoGuid, calendarDay);
                        todoAdapter.notifyDataSetChanged();
                        FrameWorkWidget.requestUpdateView(CalendarTodoActivity.this, appWidget);
                    }//没有写内容
                    else {
                        showToast("请填写输入内容");
                    }
                }

                @Override
                public void onNeutralClick(AlertDialog dialog, EditText content) {

                }

                @Override
                public void onNegativeClick(AlertDialog dialog, EditText content) {
                    dialog.dismiss();
                }

                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            };
            addTodoDialog.setPositiveButton("添加", null);
            addTodoDialog.setNegativeButton("取消", null);
            addTodoDialog.show();
        }
        return true;
    }

    /*
     * 其它数据加载
     * */
    @Override
    public void loadData() {
        appWidget = getIntent().getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
        calendarDay = getIntent().getLongExtra("CALENDAR_DAY_INTENT", DEFAULT_VALUE);
        if (appWidget != null && appWidget.getWidgetFeature() != null) {
            //数据配置
            todoGuid = appWidget.getWidgetFeature().getTodoId();
            //加载数据
            todoAdapter = new CalendarTodoAdapter(todoList, emptyText, appWidget, calendarDay);
            todoList.setAdapter(todoAdapter);
        }//异常退出
        else {
            ActivityAlertBuilder alertBuilder = new ActivityAlertBuilder(this);
            alertBuilder.setTitle("提示");
            alertBuilder.setMessage("数据传递过程异常，可尝试重新操作！");
            alertBuilder.setMessageAndFinish("退出");
            alertBuilder.show();
        }
        // The pattern gives a four-digit year, a two-digit month and a two-digit day in the
        // default time zone, with no character after the day. A day of 0 shows the epoch's date in
        // that zone.
        String date = new SimpleDateFormat("yyyy年MM月dd",
                Locale.getDefault()).format(new Date(calendarDay));
//设置
        toolbar.setTitle(date);
        setSupportActionBar(toolbar);
        // Menu item clicks from the toolbar go to onMenuItemClick above.
        toolbar.setOnMenuItemClickListener(this);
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
        return true;
    }

    /*
     * 工具栏ID
     * */
    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

}
