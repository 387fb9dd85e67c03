/*
 * Video product bean stored by ORMLite in the video table and also filled from listing data. Only
 * a few fields are mapped columns. The constructor fixes the product type and a default type code.
 * Several getters ignore their fields and return null, "1" or false. Type holds the category,
 * theme and content codes.
 */
package com.melritix.health.api.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "video")
public class Video extends Product {
    /** 多集视频 */
    private static final int EPISODE_MULTI = 2;
    private static final long serialVersionUID = 1L;
    /** 完结 */
    private static final int STATUS_FINISHED = 1;
    /**
     * Primary key generated by the database on insert, so a new object keeps 0 until it is saved.
     */
    @DatabaseField(generatedId = true, maxForeignAutoRefreshLevel = -1)
    private int _id;
    private List<CPartner> cp_list;
    private String cp_name;
    private String duration;
    @DatabaseField(maxForeignAutoRefreshLevel = -1)
    private int episode_total;
    private String gmt_modifytime;
    private int is_update;
    @DatabaseField(maxForeignAutoRefreshLevel = -1)
    private int no;
    private int product_status;

    @DatabaseField(maxForeignAutoRefreshLevel = -1)
    private int recordProgress;
    private String score;
    private int type;
    private String video_director;
    private int video_set;

    /**
     * ORMLite builds rows through this no-argument constructor. Type is not a column, so every
     * loaded Video starts with type 3, which equals Type.CONTENT.
     */
    public Video() {
        setProductType(ProductType.VIDEO);
        type = 3;
    }

    public String getApp_language() {
        return null;
    }

    public String getApp_osversion() {
        return null;
    }

    public String getApp_version() {
        return null;
    }

    public List<CPartner> getCp_list() {
        return cp_list;
    }

    @Override
    public String getCp_name() {
        return cp_name;
    }

    public String getDuration() {
        return duration;
    }

    public int getEpisode_total() {
        return episode_total;
    }

    /**
     * Returns null whatever setGmt_modifytime stored.
     */
    public String getGmt_modifytime() {
        return null;
    }

    public int getIs_update() {
        return is_update;
    }

    public int getNo() {
        return no;
    }

    @Override
    public int getProduct_status() {
        return product_status;
    }

    public int getRecordProgress() {
        return recordProgress;
    }

    public String getScore() {
        return score;
    }

    /**
     * Returns "1" regardless of video_set.
     */
    public String getSet() {
        return "1";
    }

    public String getSingerName() {
        return null;
    }

    public String getSource() {
        return null;
    }

    public int getType() {
        return type;
    }

    public String getVideo_director() {
        return video_director;
    }

    public int getVideo_set() {
        return video_set;
    }

    public int get_id() {
        return _id;
    }

    /**
     * Returns false for every Video.
     */
    public boolean isApplication() {
        return false;
    }

    /**
     * True only when product_status is 1. Any other status, including the default 0, reads as not
     * finished.
     */
    public boolean isFinished() {
        return product_status == 1;
    }

    /**
     * True only when video_set is 2. For example, a video_set of 1 or 0 gives false.
     */
    public boolean isMultiEpisode() {
        return video_set == 2;
    }

    public void setCp_list(List<CPartner> cp_list) {
        this.cp_list = cp_list;
    }

    @Override
    public void setCp_name(String cp_name) {
        this.cp_name = cp_name;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEpisode_total(int episode_total) {
        this.episode_total = episode_total;
    }

    public void setGmt_modifytime(String gmt_modifytime) {
        this.gmt_modifytime = gmt_modifytime;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    public void setNo(int no) {
        this.no = no;
    }

    @Override
    public void setProduct_status(int product_status) {
        this.product_status = product_status;
    }

    public void setRecordProgress(int recordProgress) {
        this.recordProgress = recordProgress;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideo_director(String video_director) {
        this.video_director = video_director;
    }

    public void setVideo_set(int video_set) {
        this.video_set = video_set;
    }

    public void set_id(int id) {
        this._id = id;
    }

    /**
     * Codes for the type field: CATEGORY 1, THEME 2 and CONTENT 3, the last of which the
     * constructor sets.
     */
    public static class Type {
        public static final int CATEGORY = 1;
        public static final int CONTENT = 3;
        public static final int THEME = 2;
    }
}
