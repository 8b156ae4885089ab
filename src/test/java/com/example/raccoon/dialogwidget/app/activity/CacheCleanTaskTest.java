/*
 * Checks that clearing the image cache deletes every file no saved record still points at and
 * keeps the rest, both when started from the settings screen and when the task runs directly. Each
 * test creates files in the cache directories, saves the widget styles, RSS items, chat data and
 * login that refer to some of them, and then runs the clean. The progress messages are collected
 * so their count and their last value can be checked against the number of files deleted.
 */
package com.example.raccoon.dialogwidget.app.activity;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.storeLogin;
import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import com.example.raccoon.dialogwidget.app.db.LeftChatData;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;
import com.example.raccoon.dialogwidget.app.db.RSSItem;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.utils.MD5Utils;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiService;
import unnamed.ColorUtils;

/** Clearing the image cache: the files still in use stay, the rest go, with progress shown. */
@RunWith(RobolectricTestRunner.class)
public class CacheCleanTaskTest {

    @Before
    public void setUp() {
        // The tables and the login are cleared first, so no record left by an earlier test keeps a
        // file alive.
        LitePal.deleteAll(WidgetStyle.class);
        LitePal.deleteAll(RSSItem.class);
        LitePal.deleteAll(LeftChatData.class);
        LoginInfo.clear();
        // The five cache directories are emptied, so the progress counts only see files that this
        // test created.
        for (String dir : new String[]{ColorUtils.imageDir, ColorUtils.avatarDir, ColorUtils.rssImageDir, ColorUtils.cacheDir, ColorUtils.tempDir}) {
            File[] files = new File(dir).listFiles();
            // listFiles returns null for a directory that does not exist yet, which is why the
            // loop checks for null before reading the length.
            for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        }
    }

    /**
     * Creates the parent directory when it is missing, and asserts that the file is new, so a
     * leftover file with the same name fails the test here.
     */
    private static File file(String dir, String name) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void clearingTheCacheFromSettingsDeletesTheUnusedFilesWithProgress() throws Exception {
        // Only bg.png is referenced, through the style's background path; old.png and the crop in
        // the temp directory have no record that points at them.
        File used = file(ColorUtils.imageDir, "bg.png");
        File unused = file(ColorUtils.imageDir, "old.png");
        File temp = file(ColorUtils.tempDir, "crop.jpg");
        WidgetStyle style = new WidgetStyle();
        style.setImgBgPath(used.getAbsolutePath());
        style.save();

        SettingsActivity.SettingsFragment settings = SettingsActivityTest.openSettings();
        settings.findPreference("clear_cache").performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        List<String> messages = new ArrayList<>();
        // Each poll records the dialog's current message once, in the order it first appears,
        // until the dialog is dismissed; repeated polls of the same message are not stored twice.
        waitFor(() -> {
            String message = String.valueOf(shadowOf(dialog).getMessage());
            if (!messages.contains(message)) messages.add(message);
            return !dialog.isShowing();
        });
        // the last progress names the last of the files found
        assertTrue(messages.toString(), messages.get(messages.size() - 1).matches("发现(\\d+)个缓存文件，正在删除第\\1个"));
        assertTrue(used.exists());
        assertFalse(unused.exists());
        assertFalse(temp.exists());
    }

    @Test
    public void theFilesOfStylesRssPreviewsTheAvatarAndChatImagesAreKept() throws Exception {
        File img = file(ColorUtils.imageDir, "img.png");
        File bg = file(ColorUtils.imageDir, "bg.png");
        String preview = "http://feed.example/a.jpg";
        // The RSS image is named by the MD5 of its preview URL, so the task can only keep it by
        // hashing the saved item's preview the same way.
        File rss = file(ColorUtils.rssImageDir, MD5Utils.encryptionMD5(preview.getBytes()));
        String head = "http://avatar.example/me.png";
        // The avatar file is named by the MD5 of the login's wxHeadImgUrl, stored below.
        File avatar = file(ColorUtils.avatarDir, MD5Utils.encryptionMD5(head.getBytes()));
        File chat = file(ColorUtils.tempDir, "chat.png");
        // There is one unreferenced file in each of the five directories, so exactly five
        // deletions are expected.
        File[] unused = {file(ColorUtils.imageDir, "x.png"), file(ColorUtils.rssImageDir, "y"),
                file(ColorUtils.avatarDir, "z"), file(ColorUtils.cacheDir, "w"), file(ColorUtils.tempDir, "v")};

        WidgetStyle style = new WidgetStyle();
        style.setImgPath(img.getAbsolutePath());
        style.setImgBgPath(bg.getAbsolutePath());
        style.save();
        RSSItem item = new RSSItem();
        item.setPreviewImg(preview);
        item.save();
        // An item is also saved with no preview set, so the run also meets an RSS record whose
        // preview is empty.
        new RSSItem().save();
        LeftChatData chatData = new LeftChatData();
        chatData.setImgPath(chat.getAbsolutePath());
        chatData.save();
        storeLogin("\"token\":\"cache-test\",\"wxHeadImgUrl\":\"" + head + "\"");
        try {
            // Runs the task directly as the Observable's source, with null for its constructor
            // argument; toList gathers every progress message it emits, and blockingGet waits for
            // completion.
            List<String> progress = Observable.create(new CacheCleanTask(null)).toList().blockingGet();
            // There are five unused files, so there are five messages, and the fifth reads found
            // 5, deleting the 5th.
            assertEquals(5, progress.size());
            assertEquals("发现5个缓存文件，正在删除第5个", progress.get(4));
        } finally {
            // The login and ApiService.token are reset even when an assertion fails, so later
            // tests do not run signed in.
            LoginInfo.clear();
            ApiService.token = "";
        }
        for (File kept : new File[]{img, bg, rss, avatar, chat}) assertTrue(kept.getName(), kept.exists());
        for (File gone : unused) assertFalse(gone.getName(), gone.exists());
    }
}
