package com.example.raccoon.dialogwidget.app.bean;

/**
 * 版本检查的应答。
 */
public class VersionData {

    private boolean hashNewVersion;

    public boolean isHashNewVersion() {
        return hashNewVersion;
    }
}
