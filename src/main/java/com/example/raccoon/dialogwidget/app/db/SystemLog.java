/*
 * An empty LitePal model whose fields only define the columns of the log table.
 */
package com.example.raccoon.dialogwidget.app.db;

import org.litepal.crud.LitePalSupport;

/**
 * 本地日志表；App 启动时只按类名加载它。
 */
public class SystemLog extends LitePalSupport {

    private long id;
    private long time;
    private String tag;
    private String message;

    public SystemLog() {
    }
}
