/*
 * Immutable value pairing a widget type with its system id.
 */
package com.example.raccoon.dialogwidget.app.bean;

import java.util.Objects;

import unnamed.WidgetType;

/**
 * 一个已放置的小部件：类型和系统分配的 appWidgetId。Equal by (type, appWidgetId), so a new
 * instance removes the matching entry from CommonService.manifestItems.
 */
public class WidgetManifestItem {

    /**
     * Final fields keep the hash stable while an item sits in a collection.
     */
    private final WidgetType type;
    private final int appWidgetId;

    public WidgetManifestItem(WidgetType type, int appWidgetId) {
        this.type = type;
        this.appWidgetId = appWidgetId;
    }

    public int getAppWidgetId() {
        return appWidgetId;
    }

    public WidgetType getWidgetTypeEnum() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WidgetManifestItem)) return false;
        WidgetManifestItem that = (WidgetManifestItem) o;
        // Both parts must match, so id 7 under two different types gives two different items.
        return appWidgetId == that.appWidgetId && Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal items land in one bucket of a
        // hash set or map.
        return Objects.hash(type, appWidgetId);
    }
}
