/*
 * Holds battery readings as display strings. Capacity, technology and status are stored as given.
 * Temperature and voltage arrive as raw integers and are scaled and formatted to one decimal place
 * when set.
 */
package com.example.raccoon.dialogwidget.app.bean;

import java.text.DecimalFormat;

public class BatteryInfo {

    /**
     * The pattern "#.0" always prints one decimal and drops a zero integer part, so 0.5 prints as
     * ".5". Rounding follows DecimalFormat's default HALF_EVEN.
     */
    private static DecimalFormat df = new DecimalFormat("#.0");
    private String batCapacity = "100";
    private String technology = "nanfu";
    /**
     * Has no default, so it stays null, and toString prints null, until setBatStatus is called.
     */
    private String batStatus;
    private String voltage = "5";
    private String temperature = "25";

    public String getBatCapacity() {
        return batCapacity;
    }

    public String getBatStatus() {
        return batStatus;
    }

    public String getTechnology() {
        return technology;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setBatCapacity(String batCapacity) {
        this.batCapacity = batCapacity;
    }

    public void setBatStatus(String batStatus) {
        this.batStatus = batStatus;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    /**
     * Divides by 10: an input of 253 becomes 25.3 and is stored as "25.3".
     */
    public void setTemperature(int temperature) {
        this.temperature = df.format(((double) temperature) / 10);
    }


    /**
     * Divides by 1000: an input of 4123 becomes 4.123 and is stored as "4.1".
     */
    public void setVoltage(int voltage) {
        this.voltage = df.format(((double) voltage) / 1000);
    }

    @Override
    public String toString() {
        return "BatteryInfo{" +
                "batCapacity='" + batCapacity + '\'' +
                ", technology='" + technology + '\'' +
                ", batStatus='" + batStatus + '\'' +
                ", voltage='" + voltage + '\'' +
                ", temperature='" + temperature + '\'' +
                '}';
    }
}
