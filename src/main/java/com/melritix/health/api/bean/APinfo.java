/*
 * Holds access-point data as plain fields: an ap_sn, area, business, city and province codes, a
 * station id and name, and two flags. Each getter and setter reads or writes one field directly
 * with no checks. Unset strings stay null and both flags start false.
 */
package com.melritix.health.api.bean;

public class APinfo {
	
    private String ap_sn;
    
    private String area_code;/*岗亭code */
    private String biz_code;  /*企业代码 */
    private String city_code;  /*城市代码 */    
    private String province_code;/*省份代码 */
    /**
     * Read through isSpeedAvailable() and written through setSpeedAvailable(). It is false until
     * set.
     */
    private boolean isSpeedAvailable ;//是否满足网速
    private String station_id;
    private String station_name;
    /**
     * This flag is separate from isSpeedAvailable. It is read through isSpeed() and written
     * through setIsSpeed(), a setter name that does not follow the setSpeedAvailable pattern.
     */
    private boolean isSpeed;//是否已加速
    
	public String getAp_sn() {
		return ap_sn;
	}
	public String getArea_code() {
		return area_code;
	}

	public String getBiz_code() {
		return biz_code;
	}
	public String getCity_code() {
		return city_code;
	}
	public String getProvince_code() {
		return province_code;
	}
	
	public String getStation_id() {
		return station_id;
	}
	
	public String getStation_name() {
		return station_name;
	}
	
	public boolean isSpeedAvailable() {
		return isSpeedAvailable;
	}
	public void setAp_sn(String ap_sn) {
		this.ap_sn = ap_sn;
	}
	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}
	public void setBiz_code(String biz_code) {
		this.biz_code = biz_code;
	}
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public void setProvince_code(String province_code) {
		this.province_code = province_code;
	}
	
	public void setSpeedAvailable(boolean isSpeedAvailable) {
		this.isSpeedAvailable = isSpeedAvailable;
	}
	
	public void setStation_id(String station_id) {
		this.station_id = station_id;
	}
	public void setStation_name(String station_name) {
		this.station_name = station_name;
	}

	public boolean isSpeed() {
		return isSpeed;
	}

	public void setIsSpeed(boolean isSpeed) {
		this.isSpeed = isSpeed;
	}
}
