/*
 * Groups a company mall's name with its goods list. showCompanyGoods in the fragment puts the mall
 * name into the header title.
 */
package com.garlevel.app.welfare.bean;

import java.util.List;

public class CompanyGoodsDTO {

    private String androidUrl;
    private String companyMallName;
    /**
     * setList stores the caller's list itself, not a copy, so later changes to that list show
     * through getList. It stays null until set.
     */
    private List<CompanyGoods> list;

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getCompanyMallName() {
        return companyMallName;
    }

    public List<CompanyGoods> getList() {
        return list;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setCompanyMallName(String companyMallName) {
        this.companyMallName = companyMallName;
    }

    public void setList(List<CompanyGoods> list) {
        this.list = list;
    }
}
