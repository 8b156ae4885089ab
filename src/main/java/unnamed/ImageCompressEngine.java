/*
 * Compresses the pictures a picker returns and always hands a LocalMedia list back through the
 * given callback. onCompress first makes sure the target folder exists, then configures and
 * launches Luban, which reports through an OnCompressListener. On success, Luban's result list is
 * forwarded as is. On failure, each picture still lacking a compressed path is given its crop or
 * real path, and the original list is forwarded. The two settings are fixed at construction and
 * reused by every call.
 */
package unnamed;

import android.content.Context;

import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnCallbackListener;

import java.io.File;
import java.util.List;

/**
 * PictureSelector's compress engine: the picked pictures are compressed with PictureSelector's
 * Luban into targetDir; pictures smaller than ignoreKb KB are kept as they are. Each LocalMedia
 * gets its compressed path (getCompressPath), which the pickers' result callbacks read.
 */
public class ImageCompressEngine implements CompressEngine {
    public final int ignoreKb;
    /**
     * Folder that receives the compressed files; onCompress creates it, with any missing parents,
     * before each launch.
     */
    public final String targetDir;

    public ImageCompressEngine(int ignoreKb, String targetDir) {
        this.ignoreKb = ignoreKb;
        this.targetDir = targetDir;
    }

    @Override
    public void onCompress(Context context, final List<LocalMedia> list, final OnCallbackListener<List<LocalMedia>> listener) {
        File dir = new File(targetDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Luban.with(context)
                .loadMediaData(list)
                .ignoreBy(ignoreKb)
                .isCamera(false)
                .setTargetDir(targetDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<LocalMedia> result) {
                        listener.onCall(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The pictures stay uncompressed: each keeps its own file as the result.
                        for (LocalMedia media : list) {
                            // A picture that already has a compressed path keeps it; only the
                            // others fall back.
                            if (media.getCompressPath() == null) {
                                // A cropped picture falls back to its crop, any other to its real
                                // path. ImageResultCallback uses the same order.
                                media.setCompressPath(media.isCut() ? media.getCutPath() : media.getRealPath());
                            }
                        }
                        // The caller is answered even on failure, so the picker finishes with the
                        // uncompressed files.
                        listener.onCall(list);
                    }
                })
                .launch();
    }
}
