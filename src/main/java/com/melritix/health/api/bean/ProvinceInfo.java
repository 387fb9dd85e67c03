/*
 * Holds a province with its code, name and city list. Each CityInfo can point back to its
 * ProvinceInfo and carry a prov flag. Cities compare by code through equals and hashCode, so they
 * can serve as set members or map keys.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A province and its cities as the region lists of the server give them.
 */
public class ProvinceInfo implements Serializable {

    private String code;
    private String name;
    private List<CityInfo> city_list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityInfo> getCity_list() {
        return city_list;
    }

    public void setCity_list(List<CityInfo> city_list) {
        this.city_list = city_list;
    }

    /**
     * A city; two cities are the same city when their codes are equal.
     */
    public static class CityInfo implements Serializable {
        private String code;
        private String name;
        private boolean prov;
        /**
         * A back reference to the province, set separately from city_list, so it is null unless
         * setProvinceInfo is called.
         */
        private ProvinceInfo provinceInfo;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isProv() {
            return prov;
        }

        public void setProv(boolean prov) {
            this.prov = prov;
        }

        public ProvinceInfo getProvinceInfo() {
            return provinceInfo;
        }

        public void setProvinceInfo(ProvinceInfo provinceInfo) {
            this.provinceInfo = provinceInfo;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CityInfo)) {
                return false;
            }
            String otherCode = ((CityInfo) o).getCode();
            // A non-null code compares by value, so two cities with code "A1" match whatever their
            // names. A city with a null code equals only itself.
            return getCode() == null ? otherCode == null && o == this : getCode().equals(otherCode);
        }

        @Override
        public int hashCode() {
            // Kept in step with equals: equal codes give equal hashes, and a null code hashes to
            // 0.
            return getCode() == null ? 0 : getCode().hashCode();
        }
    }
}
