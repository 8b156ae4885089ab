/*
 * Version check reply filled only by parsing; isHashNewVersion says whether the other fields
 * describe an update.
 */
package com.example.raccoon.dialogwidget.app.bean;

/**
 * 版本检查的应答：服务器上最新发布的版本，以及它是否比本机安装的版本新。
 */
public class VersionData {

    /**
     * Set by the server and not compared here against the installed version.
     */
    private boolean hashNewVersion;
    private String versionName;
    private String content;
    private String downloadUrl;

    public boolean isHashNewVersion() {
        return hashNewVersion;
    }

    public String getVersionName() {
        return versionName;
    }

    /** What the version changes, shown in the update dialog. */
    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
