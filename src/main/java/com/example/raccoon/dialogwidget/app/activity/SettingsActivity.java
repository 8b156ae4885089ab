/*
 * Hosts the settings screen. initView gives the toolbar a back button and puts SettingsFragment
 * into R.id.content. The fragment keeps its values in a private preferences file named "setting"
 * and loads three friend-app icons asynchronously. Every click goes through one switch on the
 * preference key, which opens screens or external pages, copies contact text, confirms a forced
 * refresh of all widgets, or scans the cache on an IO thread and delivers the result on the main
 * thread. onPreferenceChange refuses to turn the extra widget sizes off while any of them is
 * placed.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiService;
import unnamed.AsyncTaskRunner;
import unnamed.ClipboardUtil;
import unnamed.PreferenceIconLoader;
import unnamed.UpdateChecker;
import unnamed.WidgetToggler;

public class SettingsActivity extends AppBaseActivity {

    /**
     * Static so the nested static fragment can call it. PreferenceIconLoader is given the
     * preference to update, and the runner is executed with the icon url as its single argument.
     */
    public static void loadIcon(Preference preference, String url) {
        new AsyncTaskRunner<>(new PreferenceIconLoader(preference)).execute(url);
    }

    public static final int DEFAULT_MODE = 0;

    @Override
    public void onBtnClick(@NonNull View btn) {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        toolbar.setNavigationIcon(R.drawable.ic_back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAndRemoveTask also drops the task from the recent-apps list, unlike a
                // plain finish.
                finishAndRemoveTask();
            }
        });
        // replace rather than add, so calling initView a second time swaps in a new fragment
        // instead of stacking a duplicate on top.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, new SettingsFragment())
                .commit();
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
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    public static class SettingsFragment
            extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

        @Override
        public void onCreatePreferences(Bundle bundle, String s) {
            // The file name and mode must be set before setPreferencesFromResource. Otherwise the
            // inflated preferences bind to the default shared preferences file instead of
            // "setting".
            getPreferenceManager().setSharedPreferencesName("setting");
            getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);
            setPreferencesFromResource(R.xml.preferences_settings, s);

            // 友情应用
            Preference preference = findPreference("friend_silent");
            // findPreference returns null for a key that is missing from preferences_settings, so
            // each key used in this method must exist there or this call throws.
            preference.setOnPreferenceClickListener(this);
            loadIcon(preference, ApiService.server("http://pp.myapp.com") + "/ma_icon/0/icon_52483857_1576163730/256");

            preference = findPreference("friend_color_capture");
            preference.setOnPreferenceClickListener(this);
            loadIcon(preference, ApiService.server("http://image.coolapk.com") + "/apk_logo/2020/0131/15/ic_launcher-231885-o_1dvt9pako1f9e1q3rmi0r9pgcrr-uid-2679471@192x192.png");

            preference = findPreference("friend_soft_circle");
            preference.setOnPreferenceClickListener(this);
            loadIcon(preference, ApiService.server("http://image.coolapk.com") + "/apk_logo/2020/0509/16/256-77703-o_1e7s9ret916sdpqgoec1n9m1scvr-uid-3573335@256x256.png");


            // 常规
            findPreference("refresh_all_widget").setOnPreferenceClickListener(this);
            findPreference("clear_cache").setOnPreferenceClickListener(this);

            // 关于
            findPreference("qq").setOnPreferenceClickListener(this);
            findPreference("qq_group").setOnPreferenceClickListener(this);
            findPreference("wx_mp").setOnPreferenceClickListener(this);
            findPreference("privacy_policy").setOnPreferenceClickListener(this);
            findPreference("user_agreement").setOnPreferenceClickListener(this);
            findPreference("open_source").setOnPreferenceClickListener(this);
            findPreference("check_version").setOnPreferenceClickListener(this);
            findPreference("greed_group").setOnPreferenceClickListener(this);

            // 值变化监听
            findPreference("double_click").setOnPreferenceChangeListener(this);
            findPreference("enable_dark_mode").setOnPreferenceChangeListener(this);
            findPreference("enable_oppo_wgt").setOnPreferenceChangeListener(this);
            findPreference("enable_vibrator").setOnPreferenceChangeListener(this);

            // The summary is a fixed string, not read from package info, so it has to be edited by
            // hand whenever the version changes.
            Preference channel = findPreference("app_version");
            channel.setSummary("会话微件 v4.3.16_20220730");
            channel.setOnPreferenceClickListener(this);
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Each registered key maps to one case; a key with no case does nothing.
            switch (preference.getKey()) {
                case "open_source":
                    startActivity(new Intent(getContext(), OpenSourceActivity.class));
                    break;
                case "check_version":
                    UpdateChecker checker = new UpdateChecker();
                    // The callback receives this fragment, and manual is set before check runs, so
                    // both are in place when the check starts.
                    checker.callback = new UpdateCheckCallback(this);
                    checker.manual = true;
                    checker.check(getContext());
                    break;
                case "app_version":
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.coolapk.com/apk/com.example.raccoon.dialogwidget")));
                    break;
                case "qq":
                    copyToClipboard(getActivity().getResources().getString(R.string.qq_me));
                    break;
                case "qq_group":
                    copyToClipboard(getActivity().getResources().getString(R.string.qq_group));
                    break;
                case "wx_mp":
                    copyToClipboard("会话微件");
                    break;
                case "refresh_all_widget":
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("强制刷新小部件");
                    builder.setMessage(R.string.refresh_all_msg);
                    // Only the confirm button triggers requestUpdateAll. The cancel button's null
                    // listener just closes the dialog.
                    DialogInterface.OnClickListener clickOk = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FrameWorkWidget.requestUpdateAll(getContext());
                        }
                    };
                    builder.setPositiveButton("刷新", clickOk);
                    builder.setNegativeButton("取消", null);
                    builder.show();
                    break;
                case "privacy_policy":
                    BuiltInWebActivity.start(getContext(), "http://docs.example/privacy-policy.html");
                    break;
                case "user_agreement":
                    BuiltInWebActivity.start(getContext(), "http://docs.example/user-agreement.html");
                    break;
                case "clear_cache":
                    ProgressDialog dialog = new ProgressDialog(getContext());
                    // Made non-cancelable so the dialog cannot be dismissed while the scan runs.
                    // It is passed to DownloadSubscriber along with the fragment.
                    dialog.setCancelable(false);
                    dialog.setMessage("正在查找可删除文件...");
                    dialog.show();
                    // subscribeOn runs CacheCleanTask on an IO thread, and observeOn moves its
                    // results to the main thread, so DownloadSubscriber can touch the dialog and
                    // views.
                    Observable.create(new CacheCleanTask(this))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DownloadSubscriber(this, dialog));
                    break;
                case "friend_silent":
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.coolapk.com/apk/com.example.silent")));
                    break;
                case "friend_color_capture":
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.coolapk.com/apk/com.wizeyes.colorcapture")));
                    break;
                case "friend_bai_miao":
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.coolapk.com/apk/com.uzero.baimiao")));
                    break;
                case "friend_soft_circle":
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.coolapk.com/apk/com.example.softcircle")));
                    break;
                case "greed_group":
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://green-android.org")));
                    break;
            }
            // Returns true for every key, including keys with no matching case, so each click
            // counts as handled.
            return true;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // The size variants are the Extra providers: switching them off takes them out of
            // the launcher's widget list, which would also remove the placed ones, so it waits
            // until none is placed. The other switches take effect at the next start.
            if ("enable_oppo_wgt".equals(preference.getKey())) {
                WidgetToggler toggler = new WidgetToggler();
                boolean enabled = (Boolean) newValue;
                // Only switching off is checked; switching on always proceeds. Returning false
                // rejects the change, so the switch keeps its old value and nothing is saved.
                if (!enabled && toggler.hasWidgets(getContext())) {
                    Toast.makeText(getContext(), "请先移除桌面上其他尺寸的小部件", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Applied before returning true, so the providers change state before the new
                // value is stored.
                toggler.setWidgetsEnabled(getContext(), enabled);
            }
            // Every other key, and an allowed toggle, is accepted and stored unchanged.
            return true;
        }

        /**
         * Collects the absolute paths of the regular files directly inside dir, without recursing.
         * For example, a dir holding a.txt and sub/b.txt yields only the path of a.txt. A missing
         * dir, or a null from listFiles, gives an empty list.
         */
        public static List listFilePaths(SettingsFragment fragment, File dir) {
            List<String> result = new ArrayList<>();
            if (dir.exists()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.isFile()) {
                            result.add(f.getAbsolutePath());
                        }
                    }
                }
            }
            return result;
        }

        /**
         * The toast repeats the copied text, so the user sees exactly what was placed on the
         * clipboard.
         */
        public final void copyToClipboard(String content) {
            ClipboardUtil.copyText(getContext(), content);
            Toast.makeText(getContext(), "已复制: " + content, Toast.LENGTH_SHORT).show();
        }

    }

}
