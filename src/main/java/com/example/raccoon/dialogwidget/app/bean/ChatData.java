/*
 * Holds four strings: two message texts and two nicknames, with the friend-prefixed pair for the
 * other side of the chat. It implements Serializable, and all of its fields are Strings, so an
 * instance can be written with Java serialization, for example as an Intent extra.
 */
package com.example.raccoon.dialogwidget.app.bean;

import java.io.Serializable;

public class ChatData implements Serializable {
    private String chatContent;

    private String friendChatContent;

    private String friendNick;

    private String nick;

    public String getChatContent() {
        return chatContent;
    }

    public String getFriendChatContent() {
        return friendChatContent;
    }

    public String getFriendNick() {
        return friendNick;
    }

    public String getNick() {
        return nick;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }

    public void setFriendChatContent(String friendChatContent) {
        this.friendChatContent = friendChatContent;
    }

    public void setFriendNick(String friendNick) {
        this.friendNick = friendNick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
