/*
 * Builds the paging request for a preference list. The constructor takes the page number and fixes
 * the page size at 10, and isRecommend starts at 1. Setters can change any of the three before the
 * request is sent; there is no no-argument constructor.
 */
package com.garlevel.app.healthmanage.bean;

public class HealthPreferenceRequest{


    /**
     * pageNo : 1
     * pageSize : 10
     * isRecommend : 1
     */

    private int pageNo;
    private int pageSize;
    private int isRecommend = 1;

    public HealthPreferenceRequest(int pageNo) {
        this.pageNo = pageNo;
        this.pageSize = 10;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}
