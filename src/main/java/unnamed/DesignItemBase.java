/*
 * Base for one option panel in a widget design tab. A subclass names its layout and binds it;
 * inflateView inflates that layout with the tab's context, keeps the root and calls bindView.
 * Items read and write the shared WidgetDesignActivity.appWidget, then send a local broadcast so
 * listeners refresh the widget. Each helper reaches the tab by casting host to
 * DesignTab.CityPickerHolder, so host must be that type.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.google.android.material.chip.Chip;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.List;

/**
 * 样式设计页基类
 */
public abstract class DesignItemBase implements ActivityResultListener {
    /**
     * This is the holder of the tab this item sits in; it is cast to DesignTab.CityPickerHolder
     * whenever the tab fragment, context or container is needed.
     */
    public DesignTab.TabHolder host;
    /**
     * Stays null until inflateView or inflateViewWithText runs; setChipText searches it.
     */
    public View rootView;

    public DesignItemBase(DesignTab.TabHolder host) {
        this.host = host;
    }

    /**
     * 打开本地图片
     */
    public PictureSelectionModel openImagePicker() {
        PictureSelectionModel model = PictureSelector
                .create(getFragment())
                .openGallery(PictureMimeType.ofImage());
        // Creates the shared image engine once; the second null check inside the lock stops two
        // threads that both saw null from each creating one.
        if (ImageLoaderEngine.instance == null) {
            synchronized (ImageLoaderEngine.class) {
                if (ImageLoaderEngine.instance == null) {
                    ImageLoaderEngine.instance = new ImageLoaderEngine();
                }
            }
        }
        // Returns the configured builder without opening the gallery: one image returned right
        // after picking, three columns, no camera or GIFs, cropping with grid and drag, and
        // compression. The caller still has to start it.
        return model
                .imageEngine(ImageLoaderEngine.instance)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .imageSpanCount(3)
                .isCamera(false)
                .isGif(false)
                .isEnableCrop(true)
                .showCropGrid(true)
                .freeStyleCropMode(1)
                .isDragFrame(true)
                .isCropDragSmoothToCenter(true)
                .setCropDimmedColor(Color.parseColor("#99212121"))
                .isCompress(true);
    }

    public abstract int getLayoutId();

    public abstract void bindView(View itemView);

    public View inflateView(){
        // rootView is set before bindView, so subclasses and helpers such as setChipText can use
        // it while binding.
        rootView = View.inflate(((DesignTab.CityPickerHolder) host).designTab.context, getLayoutId(), null);
        bindView(rootView);
        return rootView;
    }

    public View inflateViewWithText(String text){
        rootView = View.inflate(((DesignTab.CityPickerHolder) host).designTab.context, getLayoutId(), null);
        bindView(rootView);
        // Runs after binding, so the chip already exists; a layout without chip_attach only prints
        // a stack trace.
        setChipText(text);
        return rootView;
    }

    public Context getContext() {
        return ((DesignTab.CityPickerHolder) host).designTab.context;
    }

    /**
     * True for the chat kind, whose two bubbles (the left one in WidgetFeature's other-chat data,
     * the right one in WidgetStyle) are styled one side at a time.
     */
    public boolean isChatWidget() {
        return WidgetType.of(WidgetDesignActivity.appWidget.getAppWidgetType()) == WidgetType.CHAT;
    }

    public Fragment getFragment(){
        // The tab object itself is the fragment used for pickers, permission requests and activity
        // results.
        return ((DesignTab.CityPickerHolder) host).designTab;
    }




    /**
     * 申请权限，被拒绝的权限弹窗引导用户手动打开
     */
    public void requestPermissions(RequestCallback callback , String... permissions) {
        Fragment fragment = getFragment();
        // PermissionX drops duplicate permissions while keeping the caller's order and splits off
        // the special permissions for the dedicated tasks; all others go in one normal request.
        // Android 10 以及 targetSdk 低于 30 的 Android 11 上，后台定位按普通权限申请
        PermissionBuilder request = PermissionX.init(fragment).permissions(permissions);
        request.onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                // Denied permissions are shown in a dialog that leads the user to settings. It is
                // not cancellable, so the user must pick one of the two buttons and the chain
                // always continues.
                scope.showForwardToSettingsDialog(deniedList,
                        "以下权限已被禁用，需手动打开",
                        "去打开", "拒绝");
            }
        });
        // 依次串联各个申请任务后开始执行
        request.request(callback);
    }

    public void notifyWidgetDataUpdated(){
        // Puts the shared widget object in the intent under AW_PROVIDER_WIDGET_DATA; only
        // receivers registered with LocalBroadcastManager in this process get it.
        Intent intent = new Intent();
        intent.setAction("ACTION_APPWIDGET_UPDATE_DATA");
        intent.putExtra("AW_PROVIDER_WIDGET_DATA", WidgetDesignActivity.appWidget);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

    }

    public void notifyRemoteViewUpdated() {
        // The payload is the same as in notifyWidgetDataUpdated; the action string is the only
        // difference.
        Intent intent = new Intent();
        intent.setAction("ACTION_APPWIDGET_UPDATE_REMOTE_VIEW");
        intent.putExtra("AW_PROVIDER_WIDGET_DATA", WidgetDesignActivity.appWidget);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    public void setChipText(String text){
        try {
            Chip chip =  rootView.findViewById(R.id.chip_attach);
            chip.setText(text);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** Texts of the two buttons of a two-option toggle item (layout design_item_toggle2). */
    public void setOptionText(View view, String first, String second) {
        ((TextView) view.findViewById(R.id.option_first)).setText(first);
        ((TextView) view.findViewById(R.id.option_second)).setText(second);
    }

    public void setSeekBarProgress(int seekId , int progress){
        try {
            // Searches the whole tab container rather than rootView, so with several items in the
            // tab, the first matching SeekBar and tvProgress are the ones changed.
            ViewGroup designRoot =((DesignTab.CityPickerHolder) host).designTab.container;
            SeekBar seekBar  = designRoot.findViewById(seekId);
            seekBar.setProgress(progress);
            TextView tvProgress = designRoot.findViewById(R.id.tvProgress);
            // For example, progress 35 sets the bar to 35 and the label to "35"; a missing view is
            // caught and only printed.
            tvProgress.setText(progress + "");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void launchActivityForResult(Intent intent , int requestCode) {
        DesignTab designTab = ((DesignTab.CityPickerHolder) this.host).designTab;
        // Recorded in the tab before the activity starts; a later call from another item
        // overwrites it.
        designTab.activeItem = this;
        designTab.startActivityForResult(intent, requestCode);
    }


    /**
     * Empty by default; items that launch activities override it to handle their result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
