/*
 * Finds cache files that no saved record still uses and deletes them, reporting progress to a
 * subscriber. It collects every path listed under five cache directories into one list, then drops
 * the paths still referenced by widget styles, RSS preview images, the login avatar and chat data.
 * It deletes the rest one at a time and emits a progress string before each deletion. The stream
 * completes once the loop ends.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.os.SystemClock;
import android.text.TextUtils;

import com.example.raccoon.dialogwidget.app.db.LeftChatData;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;
import com.example.raccoon.dialogwidget.app.db.RSSItem;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.utils.MD5Utils;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import unnamed.ColorUtils;

public class CacheCleanTask implements ObservableOnSubscribe<String> {
    public final SettingsActivity.SettingsFragment host;

    public CacheCleanTask(SettingsActivity.SettingsFragment fragment) {
        host = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        ArrayList<String> files = new ArrayList<>();
        File imgDir = new File(ColorUtils.imageDir);

        // All five directory listings go into one list, so a path listed twice stays twice and the
        // single remove below would keep only one copy.
        files.addAll(SettingsActivity.SettingsFragment.listFilePaths(host, imgDir));

        files.addAll(SettingsActivity.SettingsFragment.listFilePaths(host, new File(ColorUtils.avatarDir)));
        files.addAll(SettingsActivity.SettingsFragment.listFilePaths(host, new File(ColorUtils.rssImageDir)));
        files.addAll(SettingsActivity.SettingsFragment.listFilePaths(host, new File(ColorUtils.cacheDir)));
        files.addAll(SettingsActivity.SettingsFragment.listFilePaths(host, new File(ColorUtils.tempDir)));

        // Files still referenced by saved data are kept
        for (WidgetStyle style : LitePal.findAll(WidgetStyle.class)) {
            // ArrayList.remove drops only the first entry equal to the exact string, so a
            // reference spelled differently from the listed path does not protect its file.
            files.remove(style.getImgBgPath());
            files.remove(style.getImgPath());
        }
        for (RSSItem item : LitePal.findAll(RSSItem.class)) {
            if (TextUtils.isEmpty(item.getPreviewImg())) {
                continue;
            }
            // An RSS preview is cached under rssImageDir with the MD5 of its URL bytes as file
            // name, so the kept path is rebuilt the same way. Items with no preview URL are
            // skipped because they have no cached file.
            files.remove(ColorUtils.rssImageDir + File.separator + MD5Utils.encryptionMD5(item.getPreviewImg().getBytes()));
        }
        LoginInfo loginInfo = LitePal.findFirst(LoginInfo.class);
        if (loginInfo!=null && !TextUtils.isEmpty(loginInfo.getWxHeadImgUrl())) {
            // The avatar path is rebuilt the same way from the head image URL under avatarDir. It
            // is only rebuilt when a login record exists and has a URL.
            files.remove(ColorUtils.avatarDir + File.separator + MD5Utils.encryptionMD5(loginInfo.getWxHeadImgUrl().getBytes()));
        }
        List<LeftChatData> all = LitePal.findAll(LeftChatData.class);
        for (LeftChatData data : all) {
            files.remove(data.getImgPath());
        }

        // With 3 files left the messages read "found 3, deleting 1", then 2, then 3. The 100 ms
        // sleep makes 50 files take at least 5 seconds, and the result of delete is ignored.
        for (int j = 0; j < files.size(); j++) {
            String ss = String.format("发现%s个缓存文件，正在删除第%s个", files.size(), j + 1);
            emitter.onNext(ss);
            SystemClock.sleep(100);
            new File(files.get(j)).delete();
        }
        emitter.onComplete();
    }
}
