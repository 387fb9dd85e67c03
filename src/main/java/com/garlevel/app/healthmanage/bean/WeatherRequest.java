/*
 * Request for weather by city name, with a code for how the name is written.
 */
package com.garlevel.app.healthmanage.bean;

public class WeatherRequest {

    /**
     * Private, so outside code can only pass raw ints to setNameType.
     */
    private static final int NAME_TYPE_CHINESE = 1;
    private static final int NAME_TYPE_PINYIN = 2;

    private int nameType;
    private String cityName;

    /**
     * Defaults nameType to NAME_TYPE_CHINESE (1); the city name is stored as given, null included.
     */
    public WeatherRequest(String cityName){
        this.cityName = cityName;
        nameType = NAME_TYPE_CHINESE;
    }

    public String getCityName() {
        return cityName;
    }

    public int getNameType() {
        return nameType;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setNameType(int nameType) {
        this.nameType = nameType;
    }
}
