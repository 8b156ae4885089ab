package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.google.android.material.chip.Chip;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 样式设计页基类
 */
public abstract class DesignItemBase implements ActivityResultListener {
    /**
     * Shared by all items of a tab; every accessor below casts it to CityPickerHolder.
     */
    public DesignTab.TabHolder host;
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
        // Double-checked lazy creation shares one image engine across all pickers.
        if (ImageLoaderEngine.instance == null) {
            synchronized (ImageLoaderEngine.class) {
                if (ImageLoaderEngine.instance == null) {
                    ImageLoaderEngine.instance = new ImageLoaderEngine();
                }
            }
        }
        // Single image, returned as soon as it is picked, cropped freely and compressed; camera
        // and GIFs are excluded.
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

    /**
     * rootView is assigned before bindView so subclasses and setChipText can look up child views.
     */
    public View inflateView(){
        rootView = View.inflate(((DesignTab.CityPickerHolder) host).designTab.context, getLayoutId(), null);
        bindView(rootView);
        return rootView;
    }

    public View inflateViewWithText(String text){
        rootView = View.inflate(((DesignTab.CityPickerHolder) host).designTab.context, getLayoutId(), null);
        bindView(rootView);
        // The chip text is set after bindView, so it overrides any text bindView put on the chip.
        setChipText(text);
        return rootView;
    }

    public Context getContext() {
        return ((DesignTab.CityPickerHolder) host).designTab.context;
    }

    public Fragment getFragment(){
        return ((DesignTab.CityPickerHolder) host).designTab;
    }




    /**
     * 申请权限，被拒绝的权限弹窗引导用户手动打开
     */
    public void requestPermissions(PermissionCallback callback , String... permissions) {
        Fragment fragment = getFragment();
        // The varargs array is copied, and an empty call uses a shared empty list instead of
        // wrapping it.
        String[] requested = Arrays.copyOf(permissions, permissions.length);
        List permissionList;
        if (requested.length > 0) {
            permissionList = Arrays.asList(requested);
        } else {
            permissionList = EmptyListHolder.INSTANCE;
        }
        // Linked sets drop duplicate permissions while keeping the caller's order.
        LinkedHashSet<String> normalPermissions = new LinkedHashSet<>();
        LinkedHashSet<String> specialPermissions = new LinkedHashSet<>();
        int sdkInt = Build.VERSION.SDK_INT;
        Context context = fragment.getContext();
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        // Permissions listed in SpecialPermissions.ALL are split off for the dedicated tasks; all
        // others go in one normal request.
        for (String permission : (List<String>) permissionList) {
            if (SpecialPermissions.ALL.contains(permission)) {
                specialPermissions.add(permission);
                continue;
            }
            normalPermissions.add(permission);
        }
        // Android 10 以及 targetSdk 低于 30 的 Android 11 上，后台定位按普通权限申请
        if (specialPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")
                && (sdkInt == 29 || sdkInt == 30 && targetSdkVersion < 30)) {
            specialPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
            normalPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
        }
        PermissionRequest request = new PermissionRequest(null, fragment, normalPermissions, specialPermissions);
        request.forwardToSettingsCallback = new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                PermissionRequest builder = (PermissionRequest) scope.builder;
                ChainTask chainTask = (ChainTask) scope.chainTask;
                FragmentActivity activity = builder.activity;
                int lightColor = builder.lightColor;
                int darkColor = builder.darkColor;
                // Denied permissions are shown in a dialog that leads the user to settings.
                PermissionDialog dialog = new PermissionDialog(activity, deniedList,
                        "以下权限已被禁用，需手动打开",
                        "去打开", "拒绝", lightColor, darkColor);
                builder.showDialogCalled = true;
                List<String> permissionsToRequest = dialog.permissionsToRequest;
                // If the dialog has nothing left to request, the chain advances without showing
                // anything.
                if (permissionsToRequest.isEmpty()) {
                    ((BaseTask) chainTask).finish();
                } else {
                    builder.currentDialog = dialog;
                    dialog.show();
                    LinearLayout permissionsLayout = dialog.binding.permissionsLayout;
                    // A dialog that rendered no permission rows is closed at once and the chain
                    // moves on.
                    if (permissionsLayout.getChildCount() == 0) {
                        dialog.dismiss();
                        ((BaseTask) chainTask).finish();
                    }
                    View positiveButton = dialog.getPositiveButton();
                    View negativeButton = dialog.getNegativeButton();
                    // Not cancellable, so the user must pick one of the two buttons and the chain
                    // always continues.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    positiveButton.setClickable(true);
                    positiveButton.setOnClickListener(new ForwardPositiveClickListener(builder, dialog, false, chainTask, permissionsToRequest));
                    if (negativeButton != null) {
                        negativeButton.setClickable(true);
                        negativeButton.setOnClickListener(new ForwardNegativeClickListener(dialog, chainTask));
                    }
                    // The dismiss listener goes on builder.currentDialog, which is this dialog.
                    Dialog currentDialog = builder.currentDialog;
                    if (currentDialog != null) {
                        currentDialog.setOnDismissListener(new ForwardDialogDismissListener(builder));
                    }
                }
            }
        };
        request.requestCallback = callback;
        // 依次串联各个申请任务后开始执行
        RequestNormalTask normalTask = new RequestNormalTask(request);
        BaseTask backgroundLocationTask = new RequestBackgroundLocationTask(request);
        normalTask.next = backgroundLocationTask;
        BaseTask systemAlertWindowTask = new RequestSystemAlertWindowTask(request);
        backgroundLocationTask.next = systemAlertWindowTask;
        BaseTask writeSettingsTask = new RequestWriteSettingsTask(request);
        systemAlertWindowTask.next = writeSettingsTask;
        writeSettingsTask.next = new RequestManageStorageTask(request);
        normalTask.request();
    }

    public void notifyWidgetDataUpdated(){
        Intent intent = new Intent();
        intent.setAction("ACTION_APPWIDGET_UPDATE_DATA");
        // The whole current widget is sent in the broadcast so the receiver works from the edited
        // copy.
        intent.putExtra("AW_PROVIDER_WIDGET_DATA", WidgetDesignActivity.appWidget);
        ReceiverRegistry.get(getContext()).send(intent);

    }

    /**
     * Same payload as notifyWidgetDataUpdated but a different action, so the receiver only redraws
     * the view.
     */
    public void notifyRemoteViewUpdated() {
        Intent intent = new Intent();
        intent.setAction("ACTION_APPWIDGET_UPDATE_REMOTE_VIEW");
        intent.putExtra("AW_PROVIDER_WIDGET_DATA", WidgetDesignActivity.appWidget);
        ReceiverRegistry.get(getContext()).send(intent);
    }

    /**
     * Layouts without a chip_attach chip land in the catch, so the call is ignored.
     */
    public void setChipText(String text){
        try {
            Chip chip =  rootView.findViewById(R.id.chip_attach);
            chip.setText(text);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setSeekBarProgress(int seekId , int progress){
        try {
            // Looks up in the whole tab container, so with several seek bars tvProgress is the
            // first one found.
            ViewGroup designRoot =((DesignTab.CityPickerHolder) host).designTab.container;
            SeekBar seekBar  = designRoot.findViewById(seekId);
            seekBar.setProgress(progress);
            TextView tvProgress = designRoot.findViewById(R.id.tvProgress);
            tvProgress.setText(progress + "");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void launchActivityForResult(Intent intent , int requestCode) {
        DesignTab designTab = ((DesignTab.CityPickerHolder) this.host).designTab;
        // Records this item as the active one so the tab can send the activity result back to it.
        designTab.activeItem = this;
        designTab.startActivityForResult(intent, requestCode);
    }


    /**
     * Empty by default; items that start activities override it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
