/*
 * Stores a parcel tracking number with its remark as a LitePal row, lists all of them in the order
 * set by the sort screen, and passes single items between components as a Parcelable. The Parcel
 * write and read must list the same fields in the same order.
 */
package com.example.raccoon.dialogwidget.app.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * 快递单号和备注。
 */
public class ExpressItem extends LitePalSupport implements Parcelable {

    private long id;
    private String num;
    private String remark;
    /**
     * 1-based position written by the sort screen; 0 until the list is sorted once.
     */
    private int sort;

    public ExpressItem() {
    }

    /**
     * All items in sort order; items never sorted (sort 0) come first, then by id.
     */
    public static List<ExpressItem> getList() {
        // Sorting by id as well gives a stable order among rows with equal sort, which includes
        // every row not yet sorted.
        return LitePal.order("sort asc, id asc").find(ExpressItem.class);
    }

    public long getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public String getRemark() {
        return remark;
    }

    public ExpressItem setNum(String num) {
        this.num = num;
        return this;
    }

    public ExpressItem setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * Write order: id, num, remark, sort; the Parcel constructor reads the same order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(num);
        out.writeString(remark);
        // Sort is carried in the Parcel even though nothing here exposes it, so a rebuilt item
        // keeps its position.
        out.writeInt(sort);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a mismatch would shift every later field.
     */
    public ExpressItem(Parcel in) {
        id = in.readLong();
        num = in.readString();
        remark = in.readString();
        sort = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExpressItem> CREATOR = new Creator<ExpressItem>() {
        @Override
        public ExpressItem createFromParcel(Parcel in) {
            return new ExpressItem(in);
        }

        @Override
        public ExpressItem[] newArray(int size) {
            return new ExpressItem[size];
        }
    };
}
