/*
 * Pairs a single MyCircle under info with an ArrayList of further MyCircle entries under clist.
 * Both start null, and the setters store the given references without copying.
 */
package com.melritix.health.api.bean;

import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;

import java.util.ArrayList;

public class MoreMyCircle {
    private ArrayList<MyCircle> clist;
    private MyCircle info;

    public ArrayList<MyCircle> getClist() {
        return clist;
    }

    public MyCircle getInfo() {
        return info;
    }

    public void setClist(ArrayList<MyCircle> clist) {
        this.clist = clist;
    }

    public void setInfo(MyCircle info) {
        this.info = info;
    }
}
