package com.garlevel.app.net.api;

import com.melritix.health.api.ApiConstants;

/**
 * Addresses of the older portal's server. The host is the one of the saved API environment
 * (ApiConstants.getH5Url()), so a run points it at the machine the environment names.
 */
public class ServerConfig {

    private static ServerConfig instance;

    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    /** The host root, ending in "/". */
    public String getBaseUrl() {
        return ApiConstants.getH5Url();
    }

    /** The versioned API root ("V2.0/"). */
    public String getApiUrl() {
        return ApiConstants.getUrl();
    }

    public String getServerUrl() {
        return ApiConstants.getHealthUrl() + "getCityList.html";
    }

    public String getRankListUrl() {
        return getApiUrl() + "app/rankList.html";
    }

    /** A format with the category id in place of %s. */
    public String getGameCategoryUrl() {
        return getApiUrl() + "game/category/%s.html";
    }

    public String getGameRankUrl() {
        return getApiUrl() + "game/rankList.html";
    }

    public String getRecommendUrl() {
        return getApiUrl() + "game/recommend.html";
    }

    public String getCollectListUrl() {
        return getApiUrl() + "collect/list.html";
    }

    public String getDeleteCollectUrl() {
        return getApiUrl() + "collect/delete.html";
    }

    public String getSearchUrl() {
        return getApiUrl() + "search/product.html";
    }

    public String getDoctorListUrl() {
        return getBaseUrl() + "guahao/getDoctorList.html";
    }

    /** Online registration: my bookings, one booking, cancelling one. */
    public String getMyReservationListUrl() {
        return getBaseUrl() + "guahao/myYuyueList.html";
    }

    public String getYuYueDetailUrl() {
        return getBaseUrl() + "guahao/yuyueDetail.html";
    }

    public String getCancelYuYueUrl() {
        return getBaseUrl() + "guahao/cancelYuyue.html";
    }

    public String getMyHealthUrl() {
        return getBaseUrl() + "myHealth.html";
    }
}
