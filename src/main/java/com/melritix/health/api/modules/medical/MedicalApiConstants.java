/*
 * Endpoint addresses for medical appointments, each a path appended to a base from ApiConstants:
 * the health base for JSON calls, the H5 base for one web page. Four field names equal url values
 * in MedicalApi's @Method annotations.
 */
package com.melritix.health.api.modules.medical;

import com.melritix.health.api.ApiConstants;

/**
 * Fields are implicitly static final and evaluated once when the interface is initialized, so they
 * keep the base address returned at that moment.
 */
public interface MedicalApiConstants {

    /**
     * 就医预约
     */
    /* 获取城市列表 */
    String APPOINTMENT_REGISTRATION_CITY_LIST = ApiConstants.getHealthUrl() + "guahaoV2/getAreaInfo.json";
    /* 获取就医列表 */
    String APPOINTMENT_REGISTRATION_LIST = ApiConstants.getHealthUrl() + "guahaoV2/getGuahaoHosInfo.json";
    /* 搜索就医 */
    String APPOINTMENT_REGISTRATION_SEARCH = ApiConstants.getHealthUrl() + "guahaoV2/search_guahao_hos.json";
    /* 我的问题列表 */
    String REGISTRATION_H5_MY_QUESTION = ApiConstants.getH5Url() + "h5/guahaoNew/WYproblemList.html";

    /* 我的预约列表 */
    String MY_RESERVATION_LIST = ApiConstants.getHealthUrl() + "guahaoV2/getMyGuahaoList.json";

    /* 就诊提醒列表 */
    String RESERVATION_NOTIFY_LIST = ApiConstants.getHealthUrl() + "guahaoV2/getWyGuahaoList.json";



}
