/*
 * Serializable holder for two lists of Navigation entries, uplist and downlist, with plain getters
 * and setters.
 */
package com.garlevel.app.healthmanage.bean;

import com.melritix.health.api.bean.Navigation;

import java.io.Serializable;
import java.util.List;

public class MedicalExaminationDoctor implements Serializable {
    /**
     * Fixed so that serialized copies stay readable across compatible class changes; Java
     * serialization also needs every Navigation in the lists to be serializable, or writing fails.
     */
    private static final long serialVersionUID = -3018350409085276206L;

    private List<Navigation> uplist;
    private List<Navigation> downlist;

    public List<Navigation> getDownlist() {
        return downlist;
    }

    public List<Navigation> getUplist() {
        return uplist;
    }

    public void setDownlist(List<Navigation> downlist) {
        this.downlist = downlist;
    }

    public void setUplist(List<Navigation> uplist) {
        this.uplist = uplist;
    }
}
