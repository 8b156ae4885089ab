/*
 * Caches one entry of an RSS feed as a LitePal row, together with the feed's link and title so
 * that entries can be grouped by feed. The publish time is kept twice: as the text read from the
 * feed and as milliseconds for ordering or comparison. Some setters return this for chaining, and
 * the others return nothing.
 */
package com.example.raccoon.dialogwidget.app.db;

import org.litepal.crud.LitePalSupport;

/**
 * 缓存的 RSS 条目；rssLink 为来源地址。
 */
public class RSSItem extends LitePalSupport {

    private long id;
    private String rssLink;
    private String rssTitle;
    private String title;
    private String link;
    /**
     * The entry's own guid from the feed, not a link to any other table.
     */
    private String guid;
    /**
     * HTML text of the entry.
     */
    private String description;
    private String previewImg;
    /**
     * Kept as raw text; pubDateTime holds the same moment as a number.
     */
    private String pubDate;
    /**
     * Milliseconds, filled in by the caller through setPubDateTime; it stays 0 if the caller never
     * sets it.
     */
    private long pubDateTime;

    public RSSItem() {
    }

    public String getDescription() {
        return description;
    }

    public String getGuid() {
        return guid;
    }

    public String getLink() {
        return link;
    }

    public String getPreviewImg() {
        return previewImg;
    }

    public String getPubDate() {
        return pubDate;
    }

    public long getPubDateTime() {
        return pubDateTime;
    }

    public String getRssTitle() {
        return rssTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPreviewImg(String previewImg) {
        this.previewImg = previewImg;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public RSSItem setPubDateTime(long pubDateTime) {
        this.pubDateTime = pubDateTime;
        return this;
    }

    public void setRssLink(String rssLink) {
        this.rssLink = rssLink;
    }

    public RSSItem setRssTitle(String rssTitle) {
        this.rssTitle = rssTitle;
        return this;
    }

    public RSSItem setTitle(String title) {
        this.title = title;
        return this;
    }
}
