/*
 * Holds one daily batch of information items: an id, a push time string and the list of
 * HealthInformationInfo entries in zixunlist. Nothing is parsed here, so the push time stays text.
 * The list is returned exactly as set and is null if never set.
 */
package com.melritix.health.api.bean;

import java.util.List;

public class HealthEverydayInformationInfo {

    /**
     * zixunlist : [{"read_num":0,"desc":"1212","like_num":0,"channeld":28,"banner_url":null,"user":null,"title":"1221","id":30733,"comment_num":0}]
     * pushtime : 20170219
     * id : 17
     */

    private long id;
    private String pushtime;
    /**
     * read_num : 0
     * desc : 1212
     * like_num : 0
     * channeld : 28
     * banner_url : null
     * user : null
     * title : 1221
     * id : 30733
     * comment_num : 0
     */

    private List<HealthInformationInfo> zixunlist;

    public long getId() {
        return id;
    }

    public String getPushtime() {
        return pushtime;
    }

    public List<HealthInformationInfo> getZixunlist() {
        return zixunlist;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public void setZixunlist(List<HealthInformationInfo> zixunlist) {
        this.zixunlist = zixunlist;
    }
}
