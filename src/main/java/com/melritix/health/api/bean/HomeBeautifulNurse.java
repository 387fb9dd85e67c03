/*
 * Pairs one page URL with a list of image strings. The setter keeps the caller's list reference,
 * and the getter returns null if it was never set.
 */
package com.melritix.health.api.bean;

import java.util.ArrayList;

public class HomeBeautifulNurse {


    private String h5_url;
    private ArrayList<String> imglist;


    public String getH5_url() {
        return h5_url;
    }

    public ArrayList<String> getImglist() {
        return imglist;
    }


    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setImglist(ArrayList<String> imglist) {
        this.imglist = imglist;
    }


}
