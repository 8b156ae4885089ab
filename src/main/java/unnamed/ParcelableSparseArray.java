/*
 * Lets a SparseArray of Parcelable values travel in a Parcel. writeToParcel writes the entry
 * count, then all keys, then all values, and the reading constructor reads them back in that order
 * and re-puts each pair. CREATOR's ClassLoader overload passes its loader on for reading the
 * values; the plain overload passes null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public class ParcelableSparseArray extends SparseArray<Parcelable> implements Parcelable {

    public static final Creator<ParcelableSparseArray> CREATOR = new ClassLoaderCreator<ParcelableSparseArray>() {
        @Override
        public ParcelableSparseArray createFromParcel(Parcel in, ClassLoader loader) {
            return new ParcelableSparseArray(in, loader);
        }

        @Override
        public ParcelableSparseArray createFromParcel(Parcel source) {
            return new ParcelableSparseArray(source, null);
        }

        @Override
        public ParcelableSparseArray[] newArray(int size) {
            return new ParcelableSparseArray[size];
        }
    };

    public ParcelableSparseArray() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final int size = size();
        final int[] indices = new int[size];
        final Parcelable[] values = new Parcelable[size];
        for (int i = 0; i < size; i++) {
            indices[i] = keyAt(i);
            values[i] = valueAt(i);
        }

        dest.writeInt(size);
        dest.writeIntArray(indices);
        dest.writeParcelableArray(values, flags);
    }

    public ParcelableSparseArray(Parcel in, ClassLoader loader) {
        // The count has to come first, because readIntArray fills an array that already has the
        // written length.
        final int size = in.readInt();
        final int[] indices = new int[size];
        in.readIntArray(indices);
        final Parcelable[] values = in.readParcelableArray(loader);
        for (int i = 0; i < size; i++) {
            put(indices[i], values[i]);
        }
    }


}
