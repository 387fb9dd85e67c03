/*
 * Groups entries by area: an area code and name plus instList, a list of MakeReservationChild
 * entries. Each child also carries its own areaCode, and nothing here checks that it matches the
 * parent's.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class MakeReservation {

    private int areaCode;
    private String areaName;
    private List<MakeReservationChild> instList;

    public int getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<MakeReservationChild> getInstList() {
        return instList;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setInstList(List<MakeReservationChild> instList) {
        this.instList = instList;
    }


}
