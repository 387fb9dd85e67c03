/*
 * Splits TabHealthSign entries into a shown list and a hidden list. Both lists are stored and
 * returned by reference and are null until set.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class TabHealthSignConfig {

    private List<TabHealthSign> hideList;
    private List<TabHealthSign> showList;

    public List<TabHealthSign> getHideList() {
        return hideList;
    }

    public List<TabHealthSign> getShowList() {
        return showList;
    }

    public void setHideList(List<TabHealthSign> hideList) {
        this.hideList = hideList;
    }

    public void setShowList(List<TabHealthSign> showList) {
        this.showList = showList;
    }

}
