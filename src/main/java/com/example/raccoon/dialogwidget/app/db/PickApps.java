/*
 * A LitePal row holding the apps picked for one widget, keyed by appWidgetId and widgetType, with
 * the package list kept as one joined string that is not split here.
 */
package com.example.raccoon.dialogwidget.app.db;

import org.litepal.crud.LitePalSupport;

/**
 * 小部件挑选的应用列表（包名以 "&" 连接）。
 */
public class PickApps extends LitePalSupport {

    private long id;
    private int appWidgetId;
    private int widgetType;
    private String appList;

    public PickApps() {
    }

    public String getAppList() {
        return appList;
    }

    public long getId() {
        return id;
    }

    /**
     * The whole joined list is replaced at once; nothing here adds or removes a single package.
     */
    public void setAppList(String appList) {
        this.appList = appList;
    }

    public void setAppWidgetId(int appWidgetId) {
        this.appWidgetId = appWidgetId;
    }

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }
}
