/*
 * Pairs the examination institution information with its list of packages in one response object.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class InstPackage {


    /**
     * institutionsInfo : {"checkPrice":100,"finalScore":1000,"institutionsId":1234,"institutionsName":"你猜","setMealName":"666","signIn":true}
     * packageList : []
     */

    private ExaminationOrganization institutionsInfo;
    /**
     * Both fields are null unless set, and the getters return the stored objects without copying.
     */
    private List<ExaminationPackageListDetail> packageList;

    public ExaminationOrganization getInstitutionsInfo() {
        return institutionsInfo;
    }

    public List<ExaminationPackageListDetail> getPackageList() {
        return packageList;
    }

    public void setInstitutionsInfo(ExaminationOrganization institutionsInfo) {
        this.institutionsInfo = institutionsInfo;
    }

    public void setPackageList(List<ExaminationPackageListDetail> packageList) {
        this.packageList = packageList;
    }
}
