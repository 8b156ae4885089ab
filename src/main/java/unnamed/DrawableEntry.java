/*
 * A Parcelable quick-start entry. The constructor sets label, app name and icon, while mapId is
 * assigned later. The write and read methods must keep the same field order, because Parcel stores
 * values without names.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One quick-start entry: its label, the app it opens and its icon. mapId is its key in
 * DrawableRegistry; the entry travels to the launch screen in the "QUICK_START_ITEM_DATA" extra.
 */
public class DrawableEntry implements Parcelable {
    public String label;
    public String appName;
    public int iconResId;
    /**
     * The constructor leaves mapId at 0, so it must be set before the entry is used as a key.
     */
    public int mapId;

    public DrawableEntry(String label, String appName, int iconResId) {
        this.label = label;
        this.appName = appName;
        this.iconResId = iconResId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: two strings, then two ints.
     * Reordering either side would silently swap values.
     */
    protected DrawableEntry(Parcel in) {
        label = in.readString();
        appName = in.readString();
        iconResId = in.readInt();
        mapId = in.readInt();
    }

    public static final Creator<DrawableEntry> CREATOR = new Creator<DrawableEntry>() {
        @Override
        public DrawableEntry createFromParcel(Parcel in) {
            return new DrawableEntry(in);
        }

        @Override
        public DrawableEntry[] newArray(int size) {
            return new DrawableEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to the fields here must be made in the Parcel constructor as well.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(appName);
        dest.writeInt(iconResId);
        dest.writeInt(mapId);
    }
}
