/*
 * Carries a province and its city list under the server's field names. It satisfies ProvinceInfo's
 * getCode, getName and getCity_list by returning prov_code, prov_name and clist. The nested city
 * class maps city_code and city_name the same way, so code written against ProvinceInfo can read
 * either level without knowing these field names.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

import com.melritix.health.api.bean.ProvinceInfo;

import java.io.Serializable;
import java.util.List;

public class CommunityProvinceInfo extends ProvinceInfo implements Serializable {
    private String prov_code;
    private String prov_name;
    private List<CommunityCityInfo> clist;

    public String getProv_code() {
        return prov_code;
    }

    public void setProv_code(String prov_code) {
        this.prov_code = prov_code;
    }

    public String getProv_name() {
        return prov_name;
    }

    public void setProv_name(String prov_name) {
        this.prov_name = prov_name;
    }

    public List<CommunityCityInfo> getClist() {
        return clist;
    }

    public void setClist(List<CommunityCityInfo> clist) {
        this.clist = clist;
    }

    @Override
    public String getCode() {
        return prov_code;
    }

    @Override
    public String getName() {
        return prov_name;
    }

    @Override
    public List getCity_list() {
        return clist;
    }

    /**
     * Both getter overrides return the fields directly, so a city whose city_code was never set
     * yields a null code.
     */
    public static class CommunityCityInfo extends ProvinceInfo.CityInfo implements Serializable {
        private String city_code;
        private String city_name;

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        @Override
        public String getCode() {
            return city_code;
        }

        @Override
        public String getName() {
            return city_name;
        }
    }
}
