/*
 * Pairs a Weather value with a list of WeatherRemind entries; both are null until set.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class WeatherInfo {

    private List<WeatherRemind> list;
    private Weather weather;

    public List<WeatherRemind> getList() {
        return list;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setList(List<WeatherRemind> list) {
        this.list = list;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }
}
