/*
 * Stores one placed widget with its type and its one-to-one style and feature, and makes sure a
 * caller always gets a usable style and feature. The child getters are lazy: an empty field first
 * triggers an eager read of the stored row. Only when that row has no child is a new one saved and
 * its id written into the link column. An object that was never saved is treated as a preview and
 * gets unsaved defaults, and the whole object travels between components as a Parcelable.
 */
package com.example.raccoon.dialogwidget.app.db;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 一个放置在桌面上的小部件：系统分配的 appWidgetId、功能类型，以及一对一关联的外观(WidgetStyle)
 * 和功能数据(WidgetFeature)。
 */
public class AppWidget extends LitePalSupport implements Parcelable {

    /**
     * Zero until the row is saved; findStored treats an id above 0 as stored.
     */
    private long id;
    private int appWidgetId;
    /**
     * 0 means no widget type chosen yet.
     */
    private int appWidgetType;
    private long updateTime;
    /**
     * One-to-one children, stored as the widgetstyle_id / widgetfeature_id columns and filled by
     * eager finds. A lazy find leaves them null; the getters then load or create them.
     */
    private WidgetStyle widgetStyle;
    private WidgetFeature widgetFeature;

    public AppWidget() {
    }

    /**
     * The stored widget bound to this system widget id, or null when there is none.
     */
    public static AppWidget findByAppWidgetId(int appWidgetId, boolean eager) {
        // Matches the id as text; when several rows share one id, only the first found is
        // returned.
        return LitePal.where("appWidgetId = ?", String.valueOf(appWidgetId))
                .findFirst(AppWidget.class, eager);
    }

    public long getId() {
        return id;
    }

    public int getAppWidgetId() {
        return appWidgetId;
    }

    public int getAppWidgetType() {
        return appWidgetType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Never null. When the field is empty (a lazy find, or a widget never given a style) the
     * stored row is read eagerly first, so an existing style is not replaced; when the stored row
     * has none, a new style is saved and linked (column widgetstyle_id). A widget that is not
     * stored (a preview) gets an unsaved default style.
     */
    public WidgetStyle getWidgetStyle() {
        if (widgetStyle == null) {
            AppWidget stored = findStored();
            // Example: a widget loaded lazily with id 4 reads row 4 eagerly. If row 4 links style
            // 9, that style is reused; otherwise a new style is saved and row 4's widgetstyle_id
            // is set to its id.
            widgetStyle = stored != null && stored.widgetStyle != null ? stored.widgetStyle
                    : linkNew(new WidgetStyle(), stored, "widgetstyle_id");
        }
        return widgetStyle;
    }

    /**
     * Never null; same rules as getWidgetStyle (column widgetfeature_id).
     */
    public WidgetFeature getWidgetFeature() {
        if (widgetFeature == null) {
            AppWidget stored = findStored();
            widgetFeature = stored != null && stored.widgetFeature != null ? stored.widgetFeature
                    : linkNew(new WidgetFeature(), stored, "widgetfeature_id");
        }
        return widgetFeature;
    }

    /** This widget's stored row read eagerly, or null when it is not stored (a preview). */
    private AppWidget findStored() {
        return id > 0 ? LitePal.find(AppWidget.class, id, true) : null;
    }

    /** Saves a new child and links it to the stored row through column; a preview's stays unsaved. */
    private <T extends LitePalSupport> T linkNew(T child, AppWidget stored, String column) {
        if (stored != null) {
            // save assigns the id that getBaseObjId returns, so it must run before the column is
            // written.
            child.save();
            ContentValues values = new ContentValues();
            values.put(column, child.getBaseObjId());
            // Updates only the link column of row id; the rest of this in-memory object is not
            // written back.
            LitePal.update(AppWidget.class, values, id);
        }
        return child;
    }

    public void setAppWidgetId(int appWidgetId) {
        this.appWidgetId = appWidgetId;
    }

    public void setAppWidgetType(int appWidgetType) {
        this.appWidgetType = appWidgetType;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Write order: id, appWidgetId, appWidgetType, updateTime, widgetStyle, widgetFeature. The
     * Parcel constructor reads the same order; the children may be null.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeInt(appWidgetId);
        out.writeInt(appWidgetType);
        out.writeLong(updateTime);
        // writeParcelable accepts null, so a child that was never loaded travels as null and is
        // loaded lazily again after unparceling.
        out.writeParcelable(widgetStyle, flags);
        out.writeParcelable(widgetFeature, flags);
    }

    public AppWidget(Parcel in) {
        id = in.readLong();
        appWidgetId = in.readInt();
        appWidgetType = in.readInt();
        updateTime = in.readLong();
        // readParcelable needs a class loader that can find the child class.
        widgetStyle = in.readParcelable(WidgetStyle.class.getClassLoader());
        widgetFeature = in.readParcelable(WidgetFeature.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR so Android can rebuild instances and arrays.
     */
    public static final Creator<AppWidget> CREATOR = new Creator<AppWidget>() {
        @Override
        public AppWidget createFromParcel(Parcel in) {
            return new AppWidget(in);
        }

        @Override
        public AppWidget[] newArray(int size) {
            return new AppWidget[size];
        }
    };
}
