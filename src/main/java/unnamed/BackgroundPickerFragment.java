/*
 * Design-panel item for choosing a background image. Tapping the add-image button asks for
 * external storage write permission. The permission result then either opens an image picker,
 * whose compressed picks go to WallpaperPickCallback, or shows a toast saying the image cannot be
 * chosen.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

public class BackgroundPickerFragment extends DesignItemBase implements View.OnClickListener, RequestCallback {

    public BackgroundPickerFragment(DesignTab.TabHolder tabFragment) {
        super(tabFragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_background_picker;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The request is sent only when PermissionChecker.hasPermission returns true for the
        // context, and the answer comes back to onResult because this object is passed as the
        // callback.
        if (id == R.id.btn_add_image && PermissionChecker.hasPermission(getContext())) {
            requestPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    @Override
    public void onResult(boolean per, List<String> permissionsGranted, List<String> permissionsDenied) {
        if (per) {
            MediaDirs.log(getContext().getResources().getDisplayMetrics().toString());
            // Picks are run through ImageCompressEngine with a 1000 argument and
            // ColorUtils.imageDir before WallpaperPickCallback stores the first compressed path.
            openImagePicker()
                    .compressEngine(new ImageCompressEngine(1000, ColorUtils.imageDir))
                    .forResult(new WallpaperPickCallback(BackgroundPickerFragment.this));
        } else {
            FrameWorkWidget.showToast(getContext(), "未获取外部读写权限，无法选取图片");
        }
    }


    @Override
    public void bindView(View view) {
        view.findViewById(R.id.btn_add_image).setOnClickListener(this);
        setChipText("设置背景图");
    }
}
