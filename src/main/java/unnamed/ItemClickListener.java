package unnamed;

import android.view.View;

/**
 * A tap on an avatar of the library offers it to the widget (AvatarPickerFragment.showAvatarChoice).
 */
public class ItemClickListener implements View.OnClickListener
{
    public final AvatarPickerFragment.ImageAdapter owner;
    public final AvatarPickerFragment.ImageItem item;

    public ItemClickListener(AvatarPickerFragment.ImageAdapter adapter, AvatarPickerFragment.ImageItem item)
    {
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view)
    {
        // Opens the avatar choice for the tapped image's path, in the adapter's outer picker.
        AvatarPickerFragment.showAvatarChoice(owner.outer, item.path);
    }
}
