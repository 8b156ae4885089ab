/*
 * Holds time zones as id and name pairs in a list that the pager reads by size and index.
 */
package com.example.raccoon.dialogwidget.app.activity;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneList {

    public static class TimeZoneItem {

        public String id;
        public String name;

        public TimeZoneItem(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public final List<TimeZoneItem> items = new ArrayList<>();

}
