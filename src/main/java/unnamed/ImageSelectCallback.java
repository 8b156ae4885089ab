/*
 * Receives picture-selector results for an ImagePlayModePage and writes the first picked image
 * into the current widget's stored feature and style records. On a non-empty result it relabels
 * the page's chip by imgShowMode, saves the mode, the image path and its folder, then asks the
 * page to refresh the remote view; an empty result only shows a toast.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.List;

public class ImageSelectCallback implements OnResultCallbackListener<LocalMedia> {
    public ImageSelectCallback(ImagePlayModePage page) {
        owner = page;
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        if (!result.isEmpty()) {
            // Mode 1 gets the single-image label; any other value gets the folder-random label.
            if (owner.imgShowMode == 1) {
                owner.setChipText("图片（图片显示模式）");
            } else {
                owner.setChipText("图片（文件夹随机显示模式）");
            }

            // Only the first item is used; its compressed path is stored as the image path.
            String path = result.get(0).getCompressPath();
            File realFile = new File(result.get(0).getRealPath());
            String imgParentPath = realFile.getParent();//这一行代码可以拿到图片的上级文件夹，用作图片随机播放
            MediaDirs.log(imgParentPath);

            WidgetFeature widgetFeature = WidgetDesignActivity.appWidget.getWidgetFeature();
            widgetFeature.setImgShowMode(owner.imgShowMode);
            widgetFeature.update(widgetFeature.getId());

            WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
            widgetStyle.setImgPath(path);
            widgetStyle.setImgDirPath(imgParentPath);
            widgetStyle.setGifPath("");
            // 气泡背景改成透明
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

    public final ImagePlayModePage owner;
}
