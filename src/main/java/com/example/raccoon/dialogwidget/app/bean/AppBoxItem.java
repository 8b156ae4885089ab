/*
 * Holds one toolbox app entry: a package name, a display name, an icon bitmap and a flag for
 * whether its title is shown. Each setter returns this, so setter calls can be chained.
 */
package com.example.raccoon.dialogwidget.app.bean;

import android.graphics.Bitmap;

/**
 * 工具箱的app
 */

public class AppBoxItem {

    private String pkg;
    private String appName;
    private Bitmap bitmap;
    private boolean showTitle;

    /**
     * Takes appName before pkg, the reverse of the field order. Swapping the two String arguments
     * still compiles but stores each value in the other field.
     */
    public AppBoxItem(String appName, String pkg, Bitmap bitmap,
                      boolean showTitle) {
        super();
        this.appName = appName;
        this.pkg = pkg;
        this.bitmap = bitmap;
        this.showTitle = showTitle;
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

    public boolean isShowTitle() {
        return showTitle;
    }

    public AppBoxItem setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public AppBoxItem setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public AppBoxItem setPkg(String pkg) {
        this.pkg = pkg;
        return this;
    }

    public AppBoxItem setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

}
