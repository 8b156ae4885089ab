/*
 * Stores a titled moment for a countdown or a count-up as a LitePal row, works out how many
 * calendar days separate that moment from today, and can be passed between components as a
 * Parcelable. The same day count serves both cases because its sign is dropped.
 */
package com.example.raccoon.dialogwidget.app.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

import java.util.TimeZone;

import unnamed.DateUtils2;

/**
 * 倒计时/正计时条目：标题和目标时刻（毫秒）。
 */
public class TimeListItem extends LitePalSupport implements Parcelable {

    private long id;
    private String title;
    private long target;

    public TimeListItem() {
    }

    /**
     * Whole calendar days (local time) between today and the target day, counted the same way
     * for a future target (days left) and a past one (days since).
     */
    public int getDayNum() {
        // The device's current zone is read on every call, so a change of zone changes the result.
        TimeZone zone = TimeZone.getDefault();
        long now = System.currentTimeMillis();
        // The offset is taken at the target's own instant, so daylight saving at that moment is
        // respected; floorDiv keeps times before 1970 on the right day.
        long targetDay = Math.floorDiv(target + zone.getOffset(target), DateUtils2.DAY_MILLIS);
        long today = Math.floorDiv(now + zone.getOffset(now), DateUtils2.DAY_MILLIS);
        // Local 23:00 today against 01:00 tomorrow gives day numbers that differ by 1, so the
        // answer is 1 although only two hours pass. A target 3 days back and one 3 days ahead both
        // give 3.
        return (int) Math.abs(targetDay - today);
    }

    public String getTitle() {
        return title;
    }

    public TimeListItem setTarget(long target) {
        this.target = target;
        return this;
    }

    public TimeListItem setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Write order: id, title, target; the Parcel constructor reads the same order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(title);
        out.writeLong(target);
    }

    public TimeListItem(Parcel in) {
        id = in.readLong();
        title = in.readString();
        // Reads in the order writeToParcel wrote: id, title, target.
        target = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TimeListItem> CREATOR = new Creator<TimeListItem>() {
        @Override
        public TimeListItem createFromParcel(Parcel in) {
            return new TimeListItem(in);
        }

        @Override
        public TimeListItem[] newArray(int size) {
            return new TimeListItem[size];
        }
    };
}
