/*
 * Base activity that drives a fixed setup order for its subclasses. onCreate sets the layout from
 * getLayoutId() and the optional toolbar from getToolbarId(). It makes the status bar transparent
 * with content drawn beneath it and sets light or dark status icons. Only then does it call
 * initView() followed by loadData(). Each live instance sits in AnalyticsHelper.activityStack from
 * onCreate until onDestroy, and clicks route to onBtnClick.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AnalyticsHelper;
import unnamed.StatusBarTinter;

public abstract class AppBaseActivity extends AppCompatActivity implements View.OnClickListener {
    public Toast toast;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        List<Activity> list = AnalyticsHelper.activityStack;
        // The contains check keeps one entry per instance, so a repeated onCreate does not add it
        // twice.
        if (!list.contains(this)) {
            ((ArrayList) list).add(this);
        }
        // A layout id of 0 gets an empty View, so findViewById-based setup still has a content
        // view.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else {
            setContentView(new View(this));
        }
        new ProgressDialog(this).setCancelable(false);
        int toolbarId = getToolbarId();
        if (toolbarId != 0) {
            Toolbar toolbar = (Toolbar) findViewById(toolbarId);
            this.toolbar = toolbar;
            setSupportActionBar(toolbar);
        }
        Window window = getWindow();
        // 1280 is LAYOUT_STABLE (256) plus LAYOUT_FULLSCREEN (1024), so content is laid out under
        // the status bar.
        window.getDecorView().setSystemUiVisibility(1280);
        // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which setStatusBarColor needs;
        // colour 0 makes the bar transparent.
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(0);
        // A failure while tinting the status icons is only printed, so initView and loadData still
        // run.
        try {
            if (isLightStatusBar()) {
                ((StatusBarTinter) StatusBarTinter.Holder.INSTANCE).setLightMode(this, true);
            } else {
                ((StatusBarTinter) StatusBarTinter.Holder.INSTANCE).setLightMode(this, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView runs before loadData, so loadData can rely on the views it binds.
        initView();
        loadData();
    }

    public abstract void initView();

    public abstract boolean isLightStatusBar();

    public abstract void loadData();

    @Override
    public void onClick(View view) {
        onBtnClick(view);
    }

    public abstract void onBtnClick(View view);

    @Override
    public void onDestroy() {
        ((ArrayList) AnalyticsHelper.activityStack).remove(this);
        Iterator it = ((ArrayList) AnalyticsHelper.activityStack).iterator();
        while (it.hasNext()) {
            it.next();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP. Back on release ends the task and
        // removes it from recents, not just this activity.
        if (i != 4 || keyEvent.getAction() != 1) {
            return super.onKeyUp(i, keyEvent);
        }
        finishAndRemoveTask();
        return true;
    }

    public abstract int getLayoutId();

    public abstract int getToolbarId();

    public void updateTitle(CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
            // The toolbar is set as the action bar again so the new title appears.
            setSupportActionBar(toolbar);
        }
    }

    public void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The previous toast is cancelled first so messages never queue up.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.show();
    }
}
