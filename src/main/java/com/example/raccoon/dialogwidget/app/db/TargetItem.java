/*
 * Holds one goal of a widget, with its title, encouragement text, unit, target amount and starting
 * progress, as a LitePal row. A new goal gets a random uid at construction, and that uid is the
 * key its TargetItemLog entries point to. The object can cross components as a Parcelable, which
 * carries uid so the rebuilt goal still finds its logs. The Parcel write and read must list the
 * same nine fields in the same order.
 */
package com.example.raccoon.dialogwidget.app.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

import java.util.UUID;

/**
 * 目标（如"今天读五本书"）。guid 为所属小部件的 WidgetFeature.getTargetId()（为空表示演示用的
 * 占位目标）；uid 是这个目标自己的 id，它的进度记录(TargetItemLog)以 uid 为 targetGuid。
 */
public class TargetItem extends LitePalSupport implements Parcelable {

    private long id;
    /**
     * No caller assigns it, so every new target gets its own random id; a load or a Parcel read
     * replaces it with the stored one.
     */
    private String uid = UUID.randomUUID().toString();
    private String guid;
    private String title;
    private String encourage;
    private String unit;
    /**
     * The amount that counts as done, in unit; a goal is complete once the progress reaches this
     * number.
     */
    private long targetNum;
    /**
     * Progress that is not in the logs (placeholder and sample targets); TargetData adds the logs.
     */
    private long currentNum;
    /**
     * Set when the object is built; setCreateTime replaces it for goals whose time comes from
     * elsewhere.
     */
    private long createTime = System.currentTimeMillis();

    public TargetItem() {
    }

    public long getCurrentNum() {
        return currentNum;
    }

    public String getEncourage() {
        return encourage;
    }

    public String getGuid() {
        return guid;
    }

    public long getId() {
        return id;
    }

    public long getTargetNum() {
        return targetNum;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Only stamps the object; the row changes when the caller saves or updates it.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrentNum(long currentNum) {
        this.currentNum = currentNum;
    }

    public void setEncourage(String encourage) {
        this.encourage = encourage;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setTargetNum(long targetNum) {
        this.targetNum = targetNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Write order: id, uid, guid, title, encourage, unit, targetNum, currentNum, createTime; the
     * Parcel constructor reads the same order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes uid and guid as separate strings, so guid may be null without disturbing the
        // fields after it.
        out.writeLong(id);
        out.writeString(uid);
        out.writeString(guid);
        out.writeString(title);
        out.writeString(encourage);
        out.writeString(unit);
        out.writeLong(targetNum);
        out.writeLong(currentNum);
        out.writeLong(createTime);
    }

    /**
     * Field initializers run before this body, so a fresh UUID and a current time are made and
     * then replaced by the values read here.
     */
    public TargetItem(Parcel in) {
        id = in.readLong();
        uid = in.readString();
        guid = in.readString();
        title = in.readString();
        encourage = in.readString();
        unit = in.readString();
        // The longs are read after the strings, in the same positions they were written.
        targetNum = in.readLong();
        currentNum = in.readLong();
        createTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TargetItem> CREATOR = new Creator<TargetItem>() {
        @Override
        public TargetItem createFromParcel(Parcel in) {
            return new TargetItem(in);
        }

        @Override
        public TargetItem[] newArray(int size) {
            return new TargetItem[size];
        }
    };
}
