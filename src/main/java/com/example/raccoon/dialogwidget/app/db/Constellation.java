/*
 * Caches one constellation's fortune of the day as a LitePal row, so the widget can show it
 * without a new request. The fields are stored as plain strings apart from number, and every
 * setter returns this so a whole row can be filled in one chained expression before it is saved.
 */
package com.example.raccoon.dialogwidget.app.db;

import org.litepal.crud.LitePalSupport;

/**
 * 星座今日运势（每个星座一行，按 name 更新）。
 */
public class Constellation extends LitePalSupport {

    private long id;
    private String name;
    private String all;
    private String color;
    /**
     * Kept apart from datetime; only datetime carries the documented format used for the freshness
     * check.
     */
    private String date;
    /**
     * "yyyy年MM月dd日"; compared with today's date to decide whether to fetch again.
     */
    private String datetime;
    private String health;
    private String love;
    private String money;
    private String work;
    private String qfriend;
    private String summary;
    /**
     * The only numeric field; it is read back through getNumber.
     */
    private int number;

    public Constellation() {
    }

    public String getAll() {
        return all;
    }

    public String getColor() {
        return color;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getHealth() {
        return health;
    }

    public String getLove() {
        return love;
    }

    public String getMoney() {
        return money;
    }

    public int getNumber() {
        return number;
    }

    public String getQfriend() {
        return qfriend;
    }

    public String getSummary() {
        return summary;
    }

    public String getWork() {
        return work;
    }

    /**
     * Each setter here only assigns its field and returns this, and it does not save. A caller
     * must still call save or update for the change to reach the table.
     */
    public Constellation setAll(String all) {
        this.all = all;
        return this;
    }

    public Constellation setColor(String color) {
        this.color = color;
        return this;
    }

    public Constellation setDate(String date) {
        this.date = date;
        return this;
    }

    public Constellation setDatetime(String datetime) {
        this.datetime = datetime;
        return this;
    }

    public Constellation setHealth(String health) {
        this.health = health;
        return this;
    }

    public Constellation setLove(String love) {
        this.love = love;
        return this;
    }

    public Constellation setMoney(String money) {
        this.money = money;
        return this;
    }

    /**
     * Name is the key a row is updated by, so two rows with one name would make that update touch
     * both.
     */
    public Constellation setName(String name) {
        this.name = name;
        return this;
    }

    public Constellation setNumber(int number) {
        this.number = number;
        return this;
    }

    public Constellation setQfriend(String qfriend) {
        this.qfriend = qfriend;
        return this;
    }

    public Constellation setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public Constellation setWork(String work) {
        this.work = work;
        return this;
    }
}
