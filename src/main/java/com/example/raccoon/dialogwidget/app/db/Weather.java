/*
 * Caches one city's weather as a LitePal row and is also the class that the weather answer's JSON
 * is read into, so renaming a field would break that mapping.
 */
package com.example.raccoon.dialogwidget.app.db;

import org.litepal.crud.LitePalSupport;

/**
 * 城市天气缓存（每个城市一行）；也是天气接口的 JSON 结构，字段名即 JSON 键名。
 */
public class Weather extends LitePalSupport {

    private long id;
    private String cityid;
    private String city;
    private String tem;
    private String wea;
    /**
     * The underscore names copy the JSON keys and must stay as they are.
     */
    private String wea_img;
    /**
     * Win and air_level have getters but no setters, so only JSON parsing fills them.
     */
    private String win;
    private String air_level;

    public Weather() {
    }

    public String getAir_level() {
        return air_level;
    }

    public String getCity() {
        return city;
    }

    public String getCityid() {
        return cityid;
    }

    public String getTem() {
        return tem;
    }

    public String getWea() {
        return wea;
    }

    public String getWea_img() {
        return wea_img;
    }

    public String getWin() {
        return win;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setTem(String tem) {
        this.tem = tem;
    }

    public void setWea(String wea) {
        this.wea = wea;
    }

    public void setWea_img(String wea_img) {
        this.wea_img = wea_img;
    }
}
