/*
 * Collects the result of parsing one feed. Channel fields come in through setters, items go into a
 * list prepared by setRssItemListSize and filled by index, and preview image addresses are
 * appended with addImg. Only title, items, images and resultMsg have getters.
 */
package com.example.raccoon.dialogwidget.app.bean;

import com.example.raccoon.dialogwidget.app.db.RSSItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次 RSS/Atom 源解析的结果：频道信息、条目和条目中的预览图地址。
 */
public class RssDate {

    private String rssVersion;
    private String title;
    private String link;
    private String language;
    private String generator;
    private String lastBuildDate;
    private String pubDate;
    /**
     * Message for the user; empty when the feed was read normally.
     */
    private String resultMsg;
    /**
     * Never null, so a failed parse still reports 0 items.
     */
    private List<RSSItem> rssItemList = new ArrayList<>();
    /**
     * Grows in the order addImg is called; duplicates are kept.
     */
    private List<String> imgList = new ArrayList<>();

    public void addImg(String img) {
        imgList.add(img);
    }

    /**
     * Returns the live list, so changes the caller makes show up here.
     */
    public List<String> getImgList() {
        return imgList;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<RSSItem> getRssItemList() {
        // Also the live list, so the parser fills these items in place.
        return rssItemList;
    }

    public String getTitle() {
        return title;
    }

    public void setGenerator(String generator) {
        this.generator = generator;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastBuildDate(String lastBuildDate) {
        this.lastBuildDate = lastBuildDate;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * Replaces the item list with size new empty items, which the parser then fills by index.
     */
    public void setRssItemListSize(int size) {
        // Drops any earlier items. Size 3 gives blank items at 0, 1 and 2, size 0 gives an empty
        // list, and a negative size makes ArrayList throw IllegalArgumentException.
        rssItemList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            rssItemList.add(new RSSItem());
        }
    }

    public void setRssVersion(String rssVersion) {
        this.rssVersion = rssVersion;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
