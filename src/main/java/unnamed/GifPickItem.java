/*
 * Picks the GIF for the GIF widget. A click asks for storage permission. If granted, the picker
 * opens limited to GIFs. The first picked file's path is saved to the style, and CoreService is
 * started with the widget so it loads the file.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.service.widget.CoreService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

/**
 * GIF widget: the GIF it plays (WidgetStyle.gifPath), picked among GIFs only, neither cropped nor
 * compressed; CoreService then loads it (ACTION_GIF_MESSAGE, as GIFImageView.onDataChanged sends
 * it), and its frame driver redraws the widget.
 */
public class GifPickItem extends ButtonDesignItem implements RequestCallback, OnResultCallbackListener<LocalMedia> {

    public GifPickItem(DesignTab.TabHolder host) {
        super(host, "选取动图");
    }

    @Override
    public void onClick(View v) {
        // The permission answer comes back to onResult(boolean, List, List) on this same object.
        requestPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onResult(boolean mandatoryGranted, List<String> grantedList, List<String> deniedList) {
        if (mandatoryGranted) {
            // Crop and compression are turned off, so the picked file is used exactly as it is
            // stored.
            openImagePicker()
                    .isGif(true)
                    .querySpecifiedFormatSuffix(PictureMimeType.ofGIF())
                    .isEnableCrop(false)
                    .isCompress(false)
                    .forResult(this);
        } else {
            FrameWorkWidget.showToast(getContext(), "未获取外部读写权限，无法选取图片");
        }
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        WidgetStyle style = WidgetDesignActivity.appWidget.getWidgetStyle();
        // Only the first result is used, and its real path is stored.
        style.setGifPath(result.get(0).getRealPath());
        style.update(style.getId());
        // The style is saved before the service starts, and the whole widget is passed along in
        // the extra.
        CoreService.startCoreService(getContext(), new Intent().setAction("ACTION_GIF_MESSAGE")
                .putExtra("AW_PROVIDER_WIDGET_DATA", WidgetDesignActivity.appWidget));
    }

    /**
     * Cancelling the picker leaves the stored GIF path and the widget unchanged.
     */
    @Override
    public void onCancel() {
    }
}
