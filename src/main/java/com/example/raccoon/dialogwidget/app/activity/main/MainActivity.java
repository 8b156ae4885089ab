/*
 * Launcher screen with three buttons: two start ColorCaptureActivity or SettingsActivity, and the
 * third shows MainProfileFragment in the main_profile container. The activity is the click
 * listener for all three, and onBtnClick picks the action by view id.
 */
package com.example.raccoon.dialogwidget.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.AppBaseActivity;
import com.example.raccoon.dialogwidget.app.activity.ColorCaptureActivity;
import com.example.raccoon.dialogwidget.app.activity.SettingsActivity;

/**
 * The launcher screen: how to add a widget, and the screens that no widget opens.
 */
public class MainActivity extends AppBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void initView() {
        // All three buttons share this activity as their listener; an id that onBtnClick does not
        // match does nothing.
        findViewById(R.id.main_color_capture).setOnClickListener(this);
        findViewById(R.id.main_settings).setOnClickListener(this);
        findViewById(R.id.main_account).setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onBtnClick(View view) {
        if (view.getId() == R.id.main_color_capture) {
            startActivity(new Intent(this, ColorCaptureActivity.class));
        } else if (view.getId() == R.id.main_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (view.getId() == R.id.main_account) {
            // The account page opens below the launcher's buttons.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_profile, new MainProfileFragment()).commit();
        }
    }
}
