/*
 * Holds one palette colour; only value has a getter, and MdColorActivity parses it, shows it and
 * returns it.
 */
package com.example.raccoon.dialogwidget.app.bean;

/**
 * MaterialDesign 颜色，如 ("red", "red_500", "#f44336", "")。
 */
public class MDColor {

    private String group;
    private String name;
    private String value;
    private String extra;

    public MDColor(String group, String name, String value, String extra) {
        this.group = group;
        this.name = name;
        this.value = value;
        this.extra = extra;
    }

    public String getValue() {
        return value;
    }
}
