/*
 * Wraps a list of AdResponse as a home item whose type, passed to HomeItem, is always 1002.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBanner extends HomeItem implements Serializable {

    private List<AdResponse> mList;

    public HomeBanner(){
        super(1002);
    }

    public HomeBanner(List<AdResponse> list){
        // Chains to the no-arg constructor so the 1002 type is set before the list is stored.
        this();
        mList = list;
    }

    public List<AdResponse> getList(){
        return mList;
    }

}
