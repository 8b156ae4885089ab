/*
 * A LitePal row holding what the chat widget shows in the other party's bubble: nick, text,
 * colours and an image path. Its setters only change the object; the caller writes it back, as
 * RealTimeService does with update by id.
 */
package com.example.raccoon.dialogwidget.app.db;

import org.litepal.crud.LitePalSupport;

/**
 * 聊天小部件中对方（左侧）气泡的数据；guid 为 WidgetFeature.getOtherChatId()。
 */
public class LeftChatData extends LitePalSupport {

    private long id;
    private String guid;
    private String nick;
    private String content;
    private String bubbleColor;
    private String fontColor;
    private String imgPath;

    public LeftChatData() {
    }

    public String getBubbleColor() {
        return bubbleColor;
    }

    public String getContent() {
        return content;
    }

    public String getFontColor() {
        return fontColor;
    }

    /**
     * The row id that callers pass to update(id) to write changes back.
     */
    public long getId() {
        return id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getNick() {
        return nick;
    }

    public void setBubbleColor(String bubbleColor) {
        this.bubbleColor = bubbleColor;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
