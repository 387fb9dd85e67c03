/*
 * Carries shown and hidden lists as plain Integer values rather than objects. Both lists are null
 * until set and are returned by reference.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class TabHealthSignRequest {

    private List<Integer> hideList;
    private List<Integer> showList;

    public List<Integer> getHideList() {
        return hideList;
    }

    public List<Integer> getShowList() {
        return showList;
    }

    public void setHideList(List<Integer> hideList) {
        this.hideList = hideList;
    }

    public void setShowList(List<Integer> showList) {
        this.showList = showList;
    }

}
