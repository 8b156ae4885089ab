/*
 * An Android activity that edits one home-screen widget. initView takes the widget record from the
 * launching intent, sizes the preview container to the widget's pixel size and registers a local
 * broadcast receiver. loadData reloads that record from LitePal by its database id, builds design
 * tabs through the widget type's factory class, binds them to a ViewPager and TabLayout, and
 * starts background loading tasks. The static appWidget field is shared by the lifecycle methods,
 * the menu handlers and the inner receiver, which replaces it when an update-finished broadcast
 * names the same record.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.service.widget.CommonService;
import com.example.raccoon.dialogwidget.app.service.widget.NotificationBoxListenerService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Objects;

import org.litepal.LitePal;

import unnamed.AppConfig;
import unnamed.DesignPage;
import unnamed.DesignTab;
import unnamed.IgnoreClickListener;
import unnamed.LoadWidgetDataTask;
import unnamed.LoadWidgetTask;
import unnamed.NotificationAccessUtils;
import unnamed.OpenNotificationSettingsListener;
import unnamed.WidgetPagerAdapter;
import unnamed.WidgetType;
import unnamed.WidgetViewFactory;
import unnamed.ActivityAlertBuilder;
import unnamed.AsyncTaskRunner;

/**
 * 编辑界面
 */
public class WidgetDesignActivity extends AppBaseActivity implements Toolbar.OnMenuItemClickListener {
    public ImageView previewImage;
    public Chip dismissChip;
    /**
     * Being static, one value serves every instance of this activity; the menu handlers forward it
     * in intents and the receiver swaps it for newer copies.
     */
    public static AppWidget appWidget;
    public FrameLayout widgetContainer;
    public DesignWidgetActionReceiver actionReceiver;
    public LocalBroadcastManager receiverRegistry;
    public ContentLoadingProgressBar progressBar;
    public WidgetType widgetType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_design;
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public void initView() {
        CommonService.enabled = true;
        previewImage = findViewById(R.id.background_image);
        progressBar = findViewById(R.id.progressBar);
        widgetContainer = findViewById(R.id.widget_container);
        dismissChip = findViewById(R.id.chip_dismiss);
        dismissChip.setVisibility(AppConfig.uiNightMode == 32 ? View.VISIBLE : View.GONE);
        // The activity itself is the listener; onBtnClick matches this chip's id and hides it.
        dismissChip.setOnClickListener(this);
        // The widget record is read from the launching intent; onResume and loadData treat a null
        // here as a widget that no longer exists, so the sizing below is skipped for it.
        appWidget = getIntent().getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
        if (appWidget != null) {
            // The container takes the widget's current size on the home screen, in pixels, so the
            // preview matches what the launcher shows.
            Point size = FrameWorkWidget.getWidgetPixelSize(AppWidgetManager.getInstance(this).getAppWidgetOptions(appWidget.getAppWidgetId()));
            widgetContainer.setLayoutParams(new LinearLayout.LayoutParams(size.x, size.y));
        }
        // All three actions are handled in DesignWidgetActionReceiver; the registration lasts
        // until onDestroy unregisters it.
        receiverRegistry = LocalBroadcastManager.getInstance(this);
        actionReceiver = new DesignWidgetActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_APPWIDGET_UPDATE_FINISH");
        intentFilter.addAction("ACTION_APPWIDGET_UPDATE_DATA");
        intentFilter.addAction("ACTION_APPWIDGET_UPDATE_REMOTE_VIEW");
        receiverRegistry.registerReceiver(actionReceiver, intentFilter);
    }

    @Override
    public void onBtnClick(View v) {
        if (v.getId() == R.id.chip_dismiss) {
            dismissChip.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_design, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // actionReceiver and receiverRegistry are assigned together in initView, so checking the
        // receiver also guards the registry.
        if (actionReceiver != null) receiverRegistry.unregisterReceiver(actionReceiver);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back on key-up returns RESULT_OK and removes the whole task rather than just this
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            setResult(RESULT_OK);
            finishAndRemoveTask();
        }
        // True is returned for every key, so all key-up events stop here, not only Back.
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Both navigation actions hand the current record to the next screen and then finish this
        // one; only "go back" starts its target with FLAG_ACTIVITY_NEW_TASK.
        switch (item.getItemId()) {
            case R.id.action_change_type:
                startActivity(
                        new Intent(this, WidgetTypeActivity.class).putExtra("AW_PROVIDER_WIDGET_DATA", appWidget)
                );
                finish();
                break;
            case R.id.action_go_back:
                startActivity(
                        new Intent(this, ResumeWidgetActivity.class).putExtra("AW_PROVIDER_WIDGET_DATA", appWidget)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                );
                finish();
                break;
            case R.id.action_theme:
                FrameWorkWidget.showToast(this, "「主题配置」功能已弃用，正在开发新功能代替。");
                break;
            case R.id.action_picture: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("存储权限申请");
                builder.setMessage("编辑界面预览背景如要显示当前手机的壁纸，需要获取存储权限，当成功获取后，重新进入编辑界面生效。");
                builder.setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss());
                builder.setPositiveButton("去申请", (dialogInterface, i) -> {
                    // The runtime request only happens on API 23 and later when the permission is
                    // currently denied; older systems or an already granted permission get a toast
                    // instead. Request code 1 identifies it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        showToast("无需开启");
                    }
                });
                builder.show();
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a widget removed from the home screen while this screen was
        // paused is caught; the dialog's button finishes the activity.
        if (appWidget == null || !FrameWorkWidget.hasAppWidget(this, appWidget.getAppWidgetId())) {
            ActivityAlertBuilder builder = new ActivityAlertBuilder(this);
            builder.setTitle("提示");
            builder.setMessage("该小部件已不存在");
            builder.setMessageAndFinish("退出");
            builder.show();
        }
    }

    @Override
    public void loadData() {
        // Same existence check as onResume; without it the lookups below would run on a missing or
        // removed widget.
        if (appWidget == null || !FrameWorkWidget.hasAppWidget(this, appWidget.getAppWidgetId())) {
            return;
        }
        // getId() is the database row id, distinct from getAppWidgetId(), the launcher's widget id
        // used for the existence check.
        long appWidgetId = appWidget.getId();
        new AsyncTaskRunner<>(new LoadWidgetTask(this)).execute();
        // The copy from the intent is replaced by the stored row, loaded eagerly (the true
        // argument) so its associated data comes with it.
        appWidget = LitePal.find(AppWidget.class, appWidgetId, true);
        widgetType = WidgetType.of(appWidget.getAppWidgetType());
        if (widgetType == WidgetType.IMAGE) {
            FrameWorkWidget.showToast(this, "该功能已被弃用，建议更换功能到新开发的图片小部件功能。");
        }
        toolbar.setOnMenuItemClickListener(this);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // 绑定Fragment
        FragmentManager fm = getSupportFragmentManager();
        WidgetType type = WidgetType.of(appWidget.getAppWidgetType());
        DesignTab[] tabs;
        try {
            // 通过类型对应的工厂类反射创建各个页面
            Class<?> factoryClass = Class.forName(type.viewFactoryClass.getName());
            tabs = ((WidgetViewFactory) factoryClass.getDeclaredConstructor().newInstance()).createViews(this, appWidget);
        } catch (ClassNotFoundException | InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            e.printStackTrace();
            tabs = new DesignTab[0];
        }
        // The kind's own items (if any) follow on one more tab.
        DesignTab kindTab = DesignTab.kindTab(this, type);
        if (kindTab != null) {
            // Example: a factory returning 3 tabs gives an array of 4, with the kind tab placed at
            // index 3.
            tabs = Arrays.copyOf(tabs, tabs.length + 1);
            tabs[tabs.length - 1] = kindTab;
        }
        WidgetPagerAdapter adapter = new WidgetPagerAdapter(this, fm, tabs);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // 初始化tabLayout
        for (int i = 0; i < adapter.tabs.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            DesignPage.TabPageInfo info = adapter.tabs[i].info;
            // TabLayout的Item视图
            View tabView = View.inflate(adapter.context, R.layout.item_design_tab, null);
            ImageView tabIcon = tabView.findViewById(R.id.tab_icon);
            TextView tabTitle = tabView.findViewById(R.id.tab_title);
            tabIcon.setImageResource(info.iconRes);
            tabTitle.setText(info.title);
            tab.setCustomView(tabView);
        }
        // Up to five tabs stay fixed; with 6 or more the strip scrolls so titles are not squeezed.
        if (adapter.tabs.length > 5) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // Widget data is loaded only after the pager and tabs exist; the receiver runs the same
        // task again when an update finishes.
        new AsyncTaskRunner<>(new LoadWidgetDataTask(this)).execute();
        // The notification box needs notification listener access. The dialog cannot be
        // cancelled, so the user has to either open the settings or pick ignore.
        if (widgetType == WidgetType.NOTIFICATION_BOX && !NotificationAccessUtils.isListenerEnabled(this, NotificationBoxListenerService.class)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("申请权限");
            builder.setMessage("通知盒子小部件需要使用「通知使用权限」，开启该权限才能接收到通知信息。");
            builder.setCancelable(false);
            builder.setPositiveButton("去开启", new OpenNotificationSettingsListener(this));
            builder.setNeutralButton("先忽略", new IgnoreClickListener(this));
            builder.show();
        }
    }

    /**
     * An inner (non-static) class so it can reach WidgetDesignActivity.this for tasks and update
     * requests.
     */
    public class DesignWidgetActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // A missing action becomes the empty string, which matches no case and falls to
            // default; requireNonNull therefore never throws here.
            switch (Objects.requireNonNull((intent.getAction() == null ? "" : intent.getAction()))) {
                case "ACTION_APPWIDGET_UPDATE_FINISH":
                    AppWidget widget = intent.getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
                    // Records are compared by database id, so broadcasts about other widgets are
                    // ignored and only the edited widget's preview data is reloaded.
                    if (appWidget.getId() == widget.getId()) {
                        appWidget = widget;
                        new AsyncTaskRunner<>(new LoadWidgetDataTask(WidgetDesignActivity.this)).execute();
                    }
                    break;
                case "ACTION_APPWIDGET_UPDATE_DATA":
                    // A data update is requested as a click-update for just this widget's launcher
                    // id.
                    FrameWorkWidget.requestUpdate(WidgetDesignActivity.this,
                            "TYPE_CLICK_UPDATE_WIDGET",
                            new int[]{appWidget.getAppWidgetId()});
                    break;
                case "ACTION_APPWIDGET_UPDATE_REMOTE_VIEW":
                    // Only the remote view is redrawn from the current record, without reloading
                    // its data.
                    FrameWorkWidget.requestUpdateView(WidgetDesignActivity.this, appWidget);
                    break;
                default:
                    break;
            }
        }
    }
}
