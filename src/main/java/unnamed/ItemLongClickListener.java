/*
 * Handles a long press on one library entry. It asks for confirmation, then deletes the entry's
 * file and has the fragment reload its list. Each instance keeps the adapter and item it was made
 * for, and reaches the fragment through the adapter's outer field.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

/**
 * A long press on an avatar of the library offers to delete it from the library folder.
 */
public class ItemLongClickListener implements View.OnLongClickListener {
    public final AvatarPickerFragment.ImageAdapter owner;
    public final AvatarPickerFragment.ImageItem item;

    public ItemLongClickListener(AvatarPickerFragment.ImageAdapter adapter, AvatarPickerFragment.ImageItem item) {
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        new AlertDialog.Builder(owner.outer.getContext())
                .setMessage("从头像库中删除该头像？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The file is removed first, and the list is rebuilt right after by
                        // loadImages.
                        new File(item.path).delete();
                        owner.outer.loadImages();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
