/*
 * A LitePal row that pairs a colour card's name with its colours, which are kept as one JSON array
 * text and not parsed here.
 */
package com.example.raccoon.dialogwidget.app.db;

import org.litepal.crud.LitePalSupport;

/**
 * 取色卡片：名称和一组颜色（JSON 数组文本，如 ["#112233","#445566"]）。
 */
public class ColorCapture extends LitePalSupport {

    private long id;
    private String name;
    private String colors;

    public ColorCapture() {
    }

    public String getColors() {
        return colors;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns this so that a name and colours can be set in one chained expression.
     */
    public ColorCapture setColors(String colors) {
        this.colors = colors;
        return this;
    }

    public ColorCapture setName(String name) {
        this.name = name;
        return this;
    }
}
