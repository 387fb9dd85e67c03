/*
 * Builds a paged institution search request from a filter list and a location. The constructor
 * copies the area code and coordinates from the location and starts at page 1 with 10 items per
 * page. It takes its institution type from the first entry of the filter's institution-type list.
 */
package com.garlevel.app.healthmanage.bean;

import com.melritix.app.health.base.utils.ListUtils;

public class ExaminationOrganizationRequest extends BaseLocation {

    private int instType;
    private int secondType;
    private int pageSize;
    private int pageNum;

    /**
     * Both arguments are dereferenced without checks, so neither may be null.
     */
    public ExaminationOrganizationRequest(ExaminationFilterList filterList,
                                          BaseLocation location) {
        setAreaCode(location.getAreaCode());
        setLatitude(location.getLatitude());
        setLongitude(location.getLongitude());
        setPageNum(1);
        setPageSize(10);

        // Only the first entry is sent; with an empty list instType stays 0. secondType is never
        // set here, so it stays 0 unless setSecondType is called.
        if (!ListUtils.isEmpty(filterList.getInstitutionsTypeList())) {
            setInstType(filterList.getInstitutionsTypeList().get(0).getType());
        }
    }

    public int getInstType() {
        return instType;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSecondType() {
        return secondType;
    }

    public void setInstType(int instType) {
        this.instType = instType;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSecondType(int secondType) {
        this.secondType = secondType;
    }
}
