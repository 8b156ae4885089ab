/*
 * Turns the first picture of a picker result into a file inside the avatar library folder, then
 * refreshes the picker. The path is the compressed file when there is one, otherwise the crop or
 * the original. A file outside the folder is copied in under a name with a millisecond prefix. An
 * empty result or a failed copy is reported with a toast and ends the handling before the list is
 * reloaded.
 */
package unnamed;

import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The picture picked for the avatar library: it is kept in the library folder
 * (ColorUtils.avatarDir), the library is reloaded and the picture is offered to the widget.
 */
public class ImageResultCallback implements OnResultCallbackListener<LocalMedia> {
    /**
     * Supplies the context for toasts, and its list is reloaded after a pick.
     */
    public final AvatarPickerFragment picker;

    public ImageResultCallback(AvatarPickerFragment picker) {
        this.picker = picker;
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // An empty result has nothing to store and counts as a failure.
        if (result.isEmpty()) {
            FrameWorkWidget.showToast(picker.getContext(), "处理图片失败");
            return;
        }
        // Only the first picture is used; any others are ignored.
        LocalMedia media = result.get(0);
        String path = media.getCompressPath();
        // No compressed path means compression skipped or failed on this picture; the fallback
        // order matches the compress engine's onError.
        if (path == null) {
            path = media.isCut() ? media.getCutPath() : media.getRealPath();
        }
        File picked = new File(path);
        File dir = new File(ColorUtils.avatarDir);
        // A picture small enough to skip compression is still the original file: it is copied
        // into the library so the library owns every avatar it lists.
        if (!dir.equals(picked.getParentFile())) {
            dir.mkdirs();
            // The millisecond prefix keeps two picks of files with the same name apart in the one
            // folder.
            File copy = new File(dir, System.currentTimeMillis() + "_" + picked.getName());
            try {
                copyFile(picked, copy);
            } catch (IOException e) {
                // A picture that could not be copied is not offered to the widget.
                FrameWorkWidget.showToast(picker.getContext(), "处理图片失败");
                return;
            }
            // From here on, the library copy stands for the picked picture.
            picked = copy;
        }
        // The reload comes first, so the list already holds the new avatar when the choice is
        // offered.
        picker.loadImages();
        AvatarPickerFragment.showAvatarChoice(picker, picked.getAbsolutePath());
    }

    @Override
    public void onCancel() {
    }

    /**
     * try-with-resources closes both streams even when a read or write throws. An existing target
     * file would be overwritten.
     */
    private static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            // Copies 8 KB at a time. read may return fewer bytes and returns -1 at the end of the
            // file, so only the bytes read are written.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
