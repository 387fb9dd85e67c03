/*
 * Adds a list of WeightDailyBean day entries to the fields inherited from MonthStatisticsBean.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class WeightMonthBean  extends MonthStatisticsBean {

    private List<WeightDailyBean> list;

    public List<WeightDailyBean> getList() {
        return list;
    }

    public void setList(List<WeightDailyBean> list) {
        this.list = list;
    }
}
