package unnamed;

import androidx.activity.result.ActivityResultRegistry;

/**
 * L'interface {@link ActivityResultRegistryOwner} est utilis&eacute;e pour indiquer
 * qu&rsquo;une implementation d'{@link ActivityResultRegistryOwner} contient une r&eacute;f&eacute;rence
 * &agrave; une
 * impl&eacute;mentation {@link ActivityResultRegistry}.
 */
public interface ActivityResultRegistryOwner {

    /**
     * Get the {@link ActivityResultRegistry} associ&eacute; &agrave; cet {@link ActivityResultRegistryOwner}.
     *
     * @return ActivityResultRegistry associer avec l'&eacute;quivalent d&rsquo;{@link ActivityResultRegistryOwner}.
     */
    ActivityResultRegistry getActivityResultRegistry();
}
