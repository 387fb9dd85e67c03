/*
 * Holds one hospital station's image URL, id, name and a page URL as four strings. Each is set and
 * read through its own accessor pair with no checks, and unset fields are null.
 */
package com.melritix.health.api.bean;

public class HospitalWithWifi {
   private String img_url;
   /**
    * Kept as a String, like the station ids elsewhere in this package, so comparisons need equals.
    */
   private String station_id;
   private String station_name;
   private String weiguanwang_url;

    public String getImg_url() {
        return img_url;
    }

    public String getStation_id() {
        return station_id;
    }

    public String getStation_name() {
        return station_name;
    }

    public String getWeiguanwang_url() {
        return weiguanwang_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public void setWeiguanwang_url(String weiguanwang_url) {
        this.weiguanwang_url = weiguanwang_url;
    }
}
