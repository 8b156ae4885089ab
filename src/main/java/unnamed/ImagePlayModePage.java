/*
 * Design page where the user picks how the widget shows images: one fixed image (mode 1) or a
 * random image from a folder (mode 2). bindView labels the chip from the stored mode and wires
 * both buttons. Each choice records the pending mode in imgShowMode, then requests storage
 * permission with this page as the callback. onResult opens the image picker with a compression
 * engine when permission is granted and passes its results to ImageSelectCallback. If permission
 * is denied, it shows a toast.
 */
package unnamed;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

public class ImagePlayModePage extends DesignItemBase implements
		View.OnClickListener , RequestCallback {

    /**
     * Loaded from the widget's features in bindView and overwritten by each choice; this class
     * never writes it back to the widget itself.
     */
    public int imgShowMode = 0;

	public ImagePlayModePage(DesignTab.TabHolder tabHolder) {
		super(tabHolder);
	}

	@Override
	public int getLayoutId() {
		return R.layout.design_item_imgplay_mode;
	}

	@Override
	public void bindView(View view) {
        imgShowMode = WidgetDesignActivity.appWidget.getWidgetFeature().getImgShowMode();
        // Any stored value other than 1, including the default 0, is labelled as folder-random
        // mode.
        if (imgShowMode == 1){
            setChipText("图片（图片显示模式）");
        } else {
            setChipText("图片（文件夹随机显示模式）");
        }
		view.findViewById(R.id.fg_fixed).setOnClickListener(this);
		view.findViewById(R.id.fg_random).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fg_random:
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("文件夹随机播放模式");
            builder.setMessage("任意选取某个文件夹下的图片，小部件会每半小时随机显示这个文件夹下的一张图片，手动点击小部件左侧部分可切换图片。");
            // Random mode goes ahead only after the user confirms the explanation dialog; closing
            // it any other way leaves imgShowMode unchanged.
            builder.setPositiveButton("选取", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    imgShowMode = 2;
                    requestPermissions(ImagePlayModePage.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            });
            builder.show();
            break;
		case R.id.fg_fixed:
            imgShowMode = 1;
            requestPermissions(ImagePlayModePage.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            break;
		}
	}

    @Override
    public void onResult(boolean mandatoryGranted, List<String> grantedList, List<String> deniedList) {
        // mandatoryGranted is true only when every requested permission was granted.
        if (mandatoryGranted){
            openImagePicker()
                    .compressEngine(new ImageCompressEngine(1000, ColorUtils.imageDir))//通过自定义引擎实现图片压缩
                    .forResult(new ImageSelectCallback(this));
        } else {
            FrameWorkWidget.showToast(getContext(),"未获取外部读写权限，无法选取图片");
        }
    }




}
