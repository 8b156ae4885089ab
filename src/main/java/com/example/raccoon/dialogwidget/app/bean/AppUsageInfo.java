/*
 * Holds one app's usage record: package, display name, icon and a long time value, with setters
 * that return this for chaining. Its natural ordering puts larger time values first, so
 * Collections.sort places the largest times at the head of a list.
 */
package com.example.raccoon.dialogwidget.app.bean;

import android.graphics.Bitmap;

public class AppUsageInfo implements Comparable<AppUsageInfo> {

    private String pkg;
    private String appName;
    private Bitmap bitmap;
    private long time;

    public AppUsageInfo(String appName, String pkg, Bitmap bitmap, long time) {
        this.appName = appName;
        this.pkg = pkg;
        this.bitmap = bitmap;

        this.time = time;
    }

    public String getAppName() {
        return appName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPkg() {
        return pkg;
    }

    public long getTime() {
        return time;
    }

    public AppUsageInfo setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public AppUsageInfo setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public AppUsageInfo setPkg(String pkg) {
        this.pkg = pkg;
        return this;
    }

    public AppUsageInfo setTime(long time) {
        this.time = time;
        return this;
    }

    /**
     * Example: comparing the item with time 5 to the item with time 9 gives Long.compare(9, 5) =
     * 1, so the time-5 item sorts after it. Equal times give 0.
     */
    @Override
    public int compareTo(AppUsageInfo o) {
        // Comparing o.time with time gives the descending order.
        return Long.compare(o.time, time);
    }
}
