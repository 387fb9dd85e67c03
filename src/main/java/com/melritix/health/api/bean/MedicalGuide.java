/*
 * Groups one MedicalGuideHospital with two further lists of them in a plain bean. Each getter
 * returns the stored reference unchanged, and a list never set stays null, so a caller must check
 * for null before iterating.
 */
package com.melritix.health.api.bean;

import java.util.List;

public class MedicalGuide {
    //医院的信息
    private MedicalGuideHospital info;
    //最新发布的医院的信息
    private List<MedicalGuideHospital> vlist;
    //大家在关注的医院的信息
    private List<MedicalGuideHospital> commlist;

    public List<MedicalGuideHospital> getCommlist() {
        return commlist;
    }

    public MedicalGuideHospital getInfo() {
        return info;
    }

    public List<MedicalGuideHospital> getVlist() {
        return vlist;
    }

    public void setCommlist(List<MedicalGuideHospital> commlist) {
        this.commlist = commlist;
    }

    public void setInfo(MedicalGuideHospital info) {
        this.info = info;
    }

    public void setVlist(List<MedicalGuideHospital> vlist) {
        this.vlist = vlist;
    }
}
