/*
 * Bundles a MyCircle, a list of HealthService and a list of CircleHomePage.TopTz into one bean.
 * Each setter keeps the caller's ArrayList reference and each getter returns it, so a change made
 * through one holder is seen by all of them.
 */
package com.melritix.health.api.bean;

import com.melritix.health.api.modules.healthCommunity.bean.CircleHomePage;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;

import java.util.ArrayList;

public class HospitalAndCircleInfo {


    private MyCircle cinfo;
    private ArrayList<HealthService> hlist;
    private ArrayList<CircleHomePage.TopTz> toplist;

    public MyCircle getCinfo() {
        return cinfo;
    }

    public ArrayList<HealthService> getHlist() {
        return hlist;
    }

    public ArrayList<CircleHomePage.TopTz> getToplist() {
        return toplist;
    }

    public void setCinfo(MyCircle cinfo) {
        this.cinfo = cinfo;
    }

    public void setHlist(ArrayList<HealthService> hlist) {
        this.hlist = hlist;
    }

    public void setToplist(ArrayList<CircleHomePage.TopTz> toplist) {
        this.toplist = toplist;
    }
}
