/*
 * Carries one notification's text fields, two bitmaps, a timestamp, a note and a PendingIntent,
 * and makes them Parcelable so they can be passed in Intents or Bundles. writeToParcel and the
 * Parcel constructor must read and write the fields in the same order.
 */
package unnamed;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对象方式获得通知
 */
public class NotificationItem implements Parcelable {

    public String name;
    public String subtitle;
    public String label;
    public String detail;
    public String extra;
    public Bitmap icon;
    public Bitmap background;
    public long timeMillis;
    public String note;
    public PendingIntent pendingIntent;

    /**
     * Leaves extra, note and pendingIntent null; callers set them after construction.
     */
    public NotificationItem(String name, String subtitle, String label, String detail,
            Bitmap icon, Bitmap background, long timeMillis) {
        this.name = name;
        this.subtitle = subtitle;
        this.label = label;
        this.detail = detail;
        this.icon = icon;
        this.background = background;
        this.timeMillis = timeMillis;
    }

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(subtitle);
        dest.writeString(label);
        dest.writeString(detail);
        dest.writeString(extra);
        dest.writeParcelable(icon, flags);
        dest.writeParcelable(background, flags);
        dest.writeLong(timeMillis);
        dest.writeString(note);
        dest.writeParcelable(pendingIntent, flags);
    }

    public NotificationItem(Parcel parcel) {
        name = parcel.readString();
        subtitle = parcel.readString();
        label = parcel.readString();
        detail = parcel.readString();
        extra = parcel.readString();
        // Bitmaps are read with their own class loader, matching how writeParcelable stored them.
        icon = parcel.readParcelable(Bitmap.class.getClassLoader());
        background = parcel.readParcelable(Bitmap.class.getClassLoader());
        timeMillis = parcel.readLong();
        note = parcel.readString();
        pendingIntent = parcel.readParcelable(PendingIntent.class.getClassLoader());

    }

    public static final Creator<NotificationItem> CREATOR = new Creator<NotificationItem>() {
        @Override
        public NotificationItem createFromParcel(Parcel in) {
            return new NotificationItem(in);
        }

        @Override
        public NotificationItem[] newArray(int size) {
            return new NotificationItem[size];
        }
    };
}
