package com.garlevel.app.healthmanage.bean;

/**
 * One recorded body temperature (°C, as text) with the time it was taken; two beans are the same
 * record when their ids match.
 */
public class TemperatureBean {
    private int id;
    private String date;
    private String temperature;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TemperatureBean && ((TemperatureBean) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
