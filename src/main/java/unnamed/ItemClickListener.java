package unnamed;

import android.view.View;

public class ItemClickListener implements View.OnClickListener
{
    public final ImagePicker.ImageAdapter owner;
    public final ImagePicker.ImageItem item;

    public ItemClickListener(ImagePicker.ImageAdapter adapter, ImagePicker.ImageItem item)
    {
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view)
    {
        // Opens the avatar choice for the tapped image's path, in the adapter's outer picker.
        ImagePicker.showAvatarChoice(owner.outer, item.path);
    }
}
