/*
 * Receives the image picker's result for BackgroundPickerFragment. The first picked image's
 * compressed path becomes the background of the widget style being designed, which is saved before
 * the preview is refreshed. An empty result shows a failure toast, and a cancel does nothing.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;
import java.util.Objects;

public class WallpaperPickCallback implements OnResultCallbackListener<LocalMedia> {

    public final BackgroundPickerFragment owner;

    public WallpaperPickCallback(BackgroundPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(List<LocalMedia> list) {
        if (!list.isEmpty()) {
            // Only the first item is used, even if several were picked.
            String compressPath = list.get(0).getCompressPath();
            //compressPath就是压缩后的图片路径
            Objects.requireNonNull(owner);
            WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
            widgetStyle.setImgBgPath(compressPath);
            // Fully transparent bubble colour, set alongside the image background.
            widgetStyle.setBubbleColor("#00ffffff");
            widgetStyle.update(widgetStyle.getId());
            owner.notifyRemoteViewUpdated();
        } else {
            FrameWorkWidget.showToast(owner.getContext(), "处理图片失败");
        }
    }

    @Override
    public void onCancel() {

    }
}
