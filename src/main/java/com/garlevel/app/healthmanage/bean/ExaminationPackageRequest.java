/*
 * Builds a paged examination package search request. It copies the location fields from the given
 * BaseLocation and starts at page 1 of 10. The suitable-people and sex type ids come from the
 * first entry of the matching filter lists.
 */
package com.garlevel.app.healthmanage.bean;

import com.melritix.app.health.base.utils.ListUtils;

public class ExaminationPackageRequest extends BaseLocation {

    private int sexType; //适应性别，类型id
    private int suitableType; //适应人群，类型id
    private int pageNum;
    private int pageSize;

    /**
     * Neither argument is null-checked before use.
     */
    public ExaminationPackageRequest(ExaminationFilterList filterList, BaseLocation location) {
        setAreaCode(location.getAreaCode());
        setLatitude(location.getLatitude());
        setLongitude(location.getLongitude());
        setPageNum(1);
        setPageSize(10);

        // Each filter is read on its own; when its list is empty the matching field keeps its
        // default of 0. For example, a filter with a sex entry but no people entry sends
        // suitableType 0.
        if (!ListUtils.isEmpty(filterList.getPeopleTypeList())) {
            setSuitableType(filterList.getPeopleTypeList().get(0).getType());
        }

        if (!ListUtils.isEmpty(filterList.getSexTypeList())) {
            setSexType(filterList.getSexTypeList().get(0).getType());
        }
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSexType() {
        return sexType;
    }

    public int getSuitableType() {
        return suitableType;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSexType(int sexType) {
        this.sexType = sexType;
    }

    public void setSuitableType(int suitableType) {
        this.suitableType = suitableType;
    }
}
