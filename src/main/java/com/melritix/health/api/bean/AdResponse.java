/*
 * Carries one ad as the app receives it: position and type strings, click, show and content urls,
 * a local image path, three display flags and a nested AdInfoBean holding seat and vert ids. Every
 * accessor reads or writes one field directly. AdPositionId gathers the string keys for ad
 * positions, which callers read as AdResponse.AdPositionId constants without needing any instance.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

public class AdResponse implements Serializable{
    /**
     * The id is fixed so serialized copies keep deserializing. Changing it makes instances written
     * earlier fail with InvalidClassException.
     */
    private static final long serialVersionUID = 99L;
    public static final String APPID = "10000";
    public static final String  APPSEACREATE = "";
    /**
     * Must implement Serializable because ad_info is a non-transient field of a Serializable
     * class, and writing a non-null one would otherwise throw NotSerializableException. Being
     * static, it needs no outer AdResponse instance.
     */
    public static class AdInfoBean implements Serializable{
        /**
         * Has its own fixed id, separate from the outer class's, so the nested bean's serialized
         * form stays stable on its own.
         */
        private static final long serialVersionUID = 9L;
        private String ad_seat_id;
        private String ad_vert_id;
		public String getAd_seat_id() {
			return ad_seat_id;
		}
		public String getAd_vert_id() {
			return ad_vert_id;
		}
		public void setAd_seat_id(String ad_seat_id) {
			this.ad_seat_id = ad_seat_id;
		}
		public void setAd_vert_id(String ad_vert_id) {
			this.ad_vert_id = ad_vert_id;
		}
    }
    private String position_id;
    private AdInfoBean ad_info;
    private String ad_type;
    private String type;
    private String type_2;
    private String click_url;
    private String url_native_id;
    private String contentLength;
    private String url;
    private String id;
    private String pic;
    private String show_url;
    private String imgLocalPath;
    private boolean withclose;
    /**
     * is_share is read through is_share() and written through setIs_share(), while the other two
     * flags use isX and setX names.
     */
    private boolean is_share;
    private boolean showad;

	public AdInfoBean getAd_info() {
		return ad_info;
	}

	public String getAd_type() {
		return ad_type;
	}

	public String getClick_url() {
		return click_url;
	}

	public String getContentLength() {
		return contentLength;
	}

	public String getId() {
		return id;
	}

	public String getImgLocalPath() {
		return imgLocalPath;
	}

	public String getPic() {
		return pic;
	}

	public String getPosition_id() {
		return position_id;
	}

	public String getShow_url() {
		return show_url;
	}

	public String getType() {
		return type;
	}

	public String getType_2() {
		return type_2;
	}

	public String getUrl() {
		return url;
	}

	public String getUrl_native_id() {
		return url_native_id;
	}

	public boolean isShowad() {
		return showad;
	}

	public boolean isWithclose() {
		return withclose;
	}

	public boolean is_share() {
		return is_share;
	}

	public void setAd_info(AdInfoBean ad_info) {
		this.ad_info = ad_info;
	}

	public void setAd_type(String ad_type) {
		this.ad_type = ad_type;
	}

	public void setClick_url(String click_url) {
		this.click_url = click_url;
	}

	public void setContentLength(String contentLength) {
		this.contentLength = contentLength;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImgLocalPath(String imgLocalPath) {
		this.imgLocalPath = imgLocalPath;
	}

	public void setIs_share(boolean is_share) {
		this.is_share = is_share;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPosition_id(String position_id) {
		this.position_id = position_id;
	}

	public void setShow_url(String show_url) {
		this.show_url = show_url;
	}

	public void setShowad(boolean showad) {
		this.showad = showad;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setType_2(String type_2) {
		this.type_2 = type_2;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrl_native_id(String url_native_id) {
		this.url_native_id = url_native_id;
	}

	public void setWithclose(boolean withclose) {
		this.withclose = withclose;
	}

	/**
     * Description:广告位ID
     */
    public class AdPositionId {
        /**
         * 资讯瀑布流
         */
        public static final String INFO_BANNER_LIST = "info_banner_list";
        /**
         * These are compile-time String constants, so callers get the values inlined. Changing a
         * value here needs those callers recompiled to take effect.
         */
        public static final String MELRITIX_BANNER_TAIL = "melritix_banner_tail2";
        public static final String MELRITIX_BANNER_HEAD = "melritix_banner_head2";
        /**
         * 应用商店广告
         */
        public static final String MELRITIX_BANNER_HOME = "top_banner_new";
        /**
         * 开屏广告
         */
        public static final String MELRITIX_OPEN="melritix_open";
        /**
         * 弹窗广告
         */
        public static final String MELRITIX_POP="melritix_pop";
    }
}
