/*
 * Holds one quote record: an int id, the quote text, its type, its source, its creator and a
 * creation time kept as a String, each exposed through a plain getter and setter.
 */
package com.example.raccoon.dialogwidget.app.bean;

/**
 * 一言的JavaBean
 */
public class Hitokoto {

    private int id;
    private String hitokoto;
    private String type;
    private String from;
    private String creator;
    /**
     * Named in snake case unlike the other fields, with accessors getCreated_at and setCreated_at.
     * If the class is filled by Gson, this exact name is the key that is read.
     */
    private String created_at;

    public String getCreated_at() {
        return created_at;
    }

    public String getCreator() {
        return creator;
    }

    public String getFrom() {
        return from;
    }

    public String getHitokoto() {
        return hitokoto;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setHitokoto(String hitokoto) {
        this.hitokoto = hitokoto;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
