/*
 * Adds a list of TemperatureBean readings to the fields inherited from MonthStatisticsBean.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class TemperatureMonitoringResponseData extends MonthStatisticsBean {

    private List<TemperatureBean> list;

    public List<TemperatureBean> getList() {
        return list;
    }

    public void setList(List<TemperatureBean> list) {
        this.list = list;
    }
}
