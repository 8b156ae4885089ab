/*
 * Draws a home-screen music card and turns taps on it into playback commands or an app launch.
 * bindData looks up the live MediaController for the configured player package in the map kept by
 * MusicListenerService. With a controller it shows the title, the artist, a circle-cropped cover
 * and the play state, and starts MusicCoverSaver to store the title and cover. Without one it
 * falls back to the saved title and a cached image. handleClockClick first checks that the
 * listener service is running and then acts by view id, while auto updates, plain clicks and the
 * arc layout tap only ask FrameWorkWidget to redraw.
 */
package com.example.raccoon.dialogwidget.widget.cardmusic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.service.widget.MusicListenerService;
import com.example.raccoon.dialogwidget.app.utils.MD5Utils;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import unnamed.BaseWidgetView;
import unnamed.ColorUtils;
import unnamed.BitmapCache;
import unnamed.IconLoader;
import unnamed.NotificationPermissionFragment;
import unnamed.NotificationAccessUtils;
import unnamed.StringTable;
import unnamed.WidgetType;

/**
 * 带有专辑封面、歌名、播放控制按钮的音乐控制；
 */
public class MusicView extends BaseWidgetView {


    /**
     * Uses the default music card layout. The second constructor lets a caller supply another
     * layout, which needs the same view ids that bindData and init use.
     */
    public MusicView(Context context, AppWidget appWidget) {
        //初始化widget
        this(context,R.layout.layout_widget_music, appWidget);
    }

    public MusicView(Context context, int resId, AppWidget appWidget) {
        super(context, resId, appWidget);
    }

    @Override
    public void bindEmptyView() {
    }

    @Override
    public void notifyDataChanged() {
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType type) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void handleClick(Intent intent) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void init() {
        // The empty intents only register these views as clickable. handleClockClick tells them
        // apart by view id.
        setServiceClick(context, R.id.iv_music_cover, new Intent());
        setServiceClick(context, R.id.iv_music_pre, new Intent());
        setServiceClick(context, R.id.iv_music_play, new Intent());
        setServiceClick(context, R.id.iv_music_next, new Intent());
        setServiceClick(context, R.id.arcLayout, new Intent());
        setServiceClick(context, R.id.iv_music_show_icon, new Intent());

    }

    @Override
    public void bindData() {
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        WidgetFeature widgetFeature = widget.getWidgetFeature();

        //设置图标资源颜色
        setTintedIcon(context, R.id.iv_music_cover, R.mipmap.ic_music_default_cover, widgetStyle.getFontColor());
        setTintedIcon(context, R.id.iv_music_play, R.mipmap.ic_music_play, widgetStyle.getFontColor());
//设置专辑专辑封面和歌名
        Map<String, MediaController> controllersByPackage = MusicListenerService.controllersByPackage;
        // The key is the package chosen for this widget. When the map has no entry for that
        // package, the cached fallback branch below runs.
        MediaController mediaController = controllersByPackage.get(widgetFeature.getMusicAppPkgName());
        if (mediaController != null) {
            MediaMetadata mediaMetadata = mediaController.getMetadata();
            //有封面和歌名
            if (null != mediaMetadata) {
                String title = mediaMetadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                String artist = mediaMetadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                // Joined as title - artist; string concatenation turns a null field into the text
                // null. MusicCoverSaver stores this same string.
                String musicTitle = title + " - " + artist;
                //歌曲名设置
                setTextViewText(R.id.tv_music_title, musicTitle);

                // Tries the art key, then album art, then the display icon, and keeps the first
                // bitmap that is not null.
                Bitmap albumArt = mediaMetadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
                if (albumArt == null) {
                    albumArt = mediaMetadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
                }
                if (albumArt == null) {
                    albumArt = mediaMetadata.getBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON);
                }
                //专辑封面设置
                Bitmap bitmap = albumArt;
                if (albumArt != null) {
                    try {
                        // get() blocks the calling thread until Glide finishes the circle crop. On
                        // failure, bitmap keeps the uncropped art, which is then both shown and
                        // saved.
                        bitmap = (Bitmap) ((FutureTarget) ((RequestBuilder) Glide.with(context)
                                .asBitmap()
                                .load(albumArt)
                                .circleCrop())
                                .submit()).get();
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Saving runs on a new thread so that the database update and the PNG write
                    // don't hold up this bind.
                    new Thread(new MusicCoverSaver(musicTitle, bitmap, widgetFeature)).start();
                }
                setImage(context, R.id.iv_music_cover, bitmap, R.mipmap.ic_music_default_cover);
            }
            //播放状态
            PlaybackState playbackState = mediaController.getPlaybackState();
            //正在播放
            if (null != playbackState) {
                int state = playbackState.getState();
                // Only STATE_PLAYING swaps in the stop icon; every other state keeps the play icon
                // set at the top.
                if (state == PlaybackState.STATE_PLAYING) {
                    //播放状态
                    setTintedIcon(context, R.id.iv_music_play, R.mipmap.ic_music_stop, widgetStyle.getFontColor());
                }
            }
        } else {
            // With no live controller, the card shows the last stored title and the cached cover
            // image instead.
            Bitmap bitmap = BitmapCache.getBitmap(ColorUtils.cacheDir, "cache_music_img");
            //专辑封面
            setImage(context, R.id.iv_music_cover, bitmap, R.mipmap.ic_music_default_cover);
            //歌名
            setTextViewText(R.id.tv_music_title, widgetFeature.getMusicTitle());
        }
//没有选取音乐APP
        if (TextUtils.isEmpty(widgetFeature.getMusicAppPkgName())) {
            setTextViewText(R.id.tv_music_title, "请选取音乐APP");
        }

//设置图片背景
        setBackgroundImage(widgetStyle.getImgBgPath(), widgetStyle.getRoundRadius());
//气泡
        setBubbleBackground(widgetStyle.getBubbleColor(), widgetStyle.getRoundRadius());
//图标
        try {
            PackageManager packageManager = context.getPackageManager();
            // A package that isn't installed throws NameNotFoundException, which is handled below
            // with a tinted fallback icon.
            Drawable icon = packageManager.getApplicationIcon(widgetFeature.getMusicAppPkgName());
            Bitmap bitmap = IconLoader.toBitmap(icon);
            //设置图标
            setImageViewBitmap(R.id.iv_music_app_icon, bitmap);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            setTintedIcon(context, R.id.iv_music_app_icon, R.mipmap.ic_money, widgetStyle.getFontColor());
        }
//是否展示专辑图标
        int showCoverState = widgetFeature.getShowAlbum() == 0 ? View.VISIBLE : View.GONE;
        setViewVisibility(R.id.iv_music_cover, showCoverState);
//设置字体颜色
        setTextColor(R.id.tv_music_title, widgetStyle.getFontColor());
//设置图标颜色
        setTintedIcon(context, R.id.iv_music_pre, R.mipmap.ic_music_pre, widgetStyle.getFontColor());
        setTintedIcon(context, R.id.iv_music_next, R.mipmap.ic_music_next, widgetStyle.getFontColor());
        //形状
        if (widgetStyle.getShape() != 0) {
            //重力
            int gravity = widgetStyle.getShapeGravity();
            setGravity(R.id.arcLayout, gravity);

        } else {
            setViewPadding(R.id.arcLayout, 0, 0, 0, 0);
        }
    }

    /*
     * 接收事件
     * */
    @Override
    public void handleClockDoubleClick(int actionId, Intent extra) {
        // A double tap only triggers refresh and sends no playback command.
        refresh();
    }

    @Override
    public void handleClockClick(int viewId, Intent clickIntent) {
        // Every click depends on MusicListenerService running. If it isn't, the
        // notification-permission dialog opens and the tap does nothing else.
        if (!NotificationAccessUtils.isServiceRunning(context, MusicListenerService.class)) {
            DialogActivity.startDialog(context, NotificationPermissionFragment.class);
        }//服务已运行
        else {
            switch (viewId) {
                case R.id.iv_music_show_icon:
                // The show-icon view and the cover both open the player app; an empty package
                // returns without doing anything.
                case R.id.iv_music_cover: {
                    //跳转到APP
                    String musicPkg = widget.getWidgetFeature().getMusicAppPkgName();
                    String message = StringTable.get(-1400491794430L);
                    if (TextUtils.isEmpty(musicPkg)) {
                        return;
                    }
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        // A package with no launch activity gives null here, so setFlags throws
                        // and the catch shows the toast message instead.
                        Intent intent = packageManager.getLaunchIntentForPackage(musicPkg);
                        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a
                        // context that isn't an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FrameWorkWidget.showToast(context, message);
                    }
                    break;
                }
                case R.id.iv_music_next:
                    // Command codes passed to the service: 2 for the next button, 1 for play and 0
                    // for the previous button.
                    MusicListenerService.sendMusicCommand(context, widget.getWidgetFeature().getMusicAppPkgName(), 2);
                    break;
                case R.id.iv_music_play:
                    MusicListenerService.sendMusicCommand(context, widget.getWidgetFeature().getMusicAppPkgName(), 1);
                    break;
                case R.id.iv_music_pre:
                    MusicListenerService.sendMusicCommand(context, widget.getWidgetFeature().getMusicAppPkgName(), 0);
                    break;
                case R.id.arcLayout:
                    FrameWorkWidget.requestUpdateView(context, widget);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 专辑封面保存至本地
     */
    public static class MusicCoverSaver implements Runnable {
        public Bitmap cover;
        public String title;
        public WidgetFeature feature;

        public MusicCoverSaver(String title, Bitmap cover, WidgetFeature feature) {
            this.title = title;
            this.cover = cover;
            this.feature = feature;
        }

        /**
         * Writes the title into the feature and saves it by its id, so the no-controller branch of
         * bindData can show it later. It then stores the cover as a PNG at quality 100 in
         * ColorUtils.cacheDir, under a file name that MD5Utils derives from cache_music_img.
         */
        @Override
        public void run() {
            //保存音乐歌曲名
            feature.setMusicTitle(title);
            feature.update(feature.getId());
            //保存封面至本地
            File file = new File(ColorUtils.cacheDir, MD5Utils.encryptionMD5("cache_music_img".getBytes()));
            IconLoader.saveBitmap(cover, file, Bitmap.CompressFormat.PNG, 100);
        }
    }
}
