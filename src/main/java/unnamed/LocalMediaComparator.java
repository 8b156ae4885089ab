package unnamed;

import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaLoader;

import java.util.Comparator;

/**
 * Compares media folders or strings, chosen by type. A type of 0 hands folder order to
 * LocalMediaLoader.Ͱ; any other value, as in NAME_COMPARATOR, uses natural string order.
 */
public final class LocalMediaComparator implements Comparator {

    public static final LocalMediaComparator FOLDER_COMPARATOR = new LocalMediaComparator(0);
    public static final LocalMediaComparator NAME_COMPARATOR = new LocalMediaComparator(1);
    public final int type;

    public LocalMediaComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object o, Object o1) {
        switch (type) {
            case 0:
                return LocalMediaLoader.Ͱ((LocalMediaFolder) o, (LocalMediaFolder) o1);
            default:
                // Arguments of the wrong type fail the casts with ClassCastException.
                return ((String) o).compareTo((String) o1);
        }
    }
}
