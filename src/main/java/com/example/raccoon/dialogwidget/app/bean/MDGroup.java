/*
 * Holds a list of color entries and picks two of them by their position as the background and
 * foreground color values.
 */
package com.example.raccoon.dialogwidget.app.bean;

import java.util.List;

/**
 * MaterialDesign颜色组
 */

public class MDGroup {
    public List<MDColor> mdColors;
    /**
     * 颜色组中第4个颜色
     */
    public String backColor;
    /**
     * 颜色组中间的颜色
     */
    public String foreColor;

    /**
     * 根据mdColors设置颜色组
     */
    public MDGroup(List<MDColor> mdColors) {
        this.mdColors = mdColors;
        // The list needs at least 4 entries, or get(3) throws IndexOutOfBoundsException. With 10
        // entries, backColor comes from index 3 and foreColor from index 10 / 2 = 5.
        backColor = mdColors.get(3).getValue();
        foreColor = mdColors.get(mdColors.size() / 2).getValue();
    }
}
