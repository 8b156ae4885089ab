/*
 * Stores one clipboard entry of a widget as a LitePal row and also lets it travel between
 * components as a Parcelable. writeToParcel and the Parcel constructor must stay in step field by
 * field, and CREATOR is the entry point Android uses to rebuild it.
 */
package com.example.raccoon.dialogwidget.app.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

/**
 * 剪贴板条目；guid 为所属小部件的 WidgetFeature.getClipboardId()。
 */
public class ClipboardItem extends LitePalSupport implements Parcelable {

    private long id;
    private String guid;
    private String title;
    /**
     * Set when the object is built; the widget lists items by "createtime desc".
     */
    private long createTime = System.currentTimeMillis();

    public ClipboardItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Write order: id, guid, title, createTime; the Parcel constructor reads the same order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(guid);
        out.writeString(title);
        out.writeLong(createTime);
    }

    /**
     * The field initializer of createTime runs first, and the value read here then replaces it, so
     * a rebuilt item keeps its stored time.
     */
    public ClipboardItem(Parcel in) {
        id = in.readLong();
        guid = in.readString();
        title = in.readString();
        createTime = in.readLong();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    public static final Creator<ClipboardItem> CREATOR = new Creator<ClipboardItem>() {
        @Override
        public ClipboardItem createFromParcel(Parcel in) {
            return new ClipboardItem(in);
        }

        @Override
        public ClipboardItem[] newArray(int size) {
            return new ClipboardItem[size];
        }
    };
}
