/*
 * Describes a video product: it extends Product, fixes the product type to VIDEO in its
 * constructor, and adds episode, director, score, duration, rights-holder and play-progress data.
 * ORMLite maps it to the video table, keyed by the generated _id. Derived checks compare stored
 * codes with private constants: isFinished tests product_status and isMultiEpisode tests
 * video_set. Several accessors return fixed null, false or "1" values instead of reading fields.
 */
package com.garlevel.app.bean;

import com.garlevel.app.R;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "video")
public class Video extends Product {

    private static final long serialVersionUID = 1L;
    @DatabaseField(generatedId = true, maxForeignAutoRefreshLevel = -1)
    private int _id;
    private String gmt_modifytime;
    private String score;
    private String duration;
    private int video_set; // 类型(1:单集, 2:多集)
    private String video_director;
    @DatabaseField(maxForeignAutoRefreshLevel = -1)
    private int episode_total; // 剧集数
    private int product_status; // 状态(1:完结)
    private List<CPartner> cp_list;// 版权方
    private String cp_name;// 版权方
    private int is_update;
    private int type; // 是不是主题
    @DatabaseField(maxForeignAutoRefreshLevel = -1)
    private int no;// 顺序号
    @DatabaseField(maxForeignAutoRefreshLevel = -1)
    private int recordProgress;// 播放记录

    /**
     * Marks every new instance as a VIDEO product and as Type.CONTENT (3). setType can change the
     * type afterwards.
     */
    public Video() {
        super();
        setProductType(ProductType.VIDEO);
        this.type = Type.CONTENT;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public void setGmt_modifytime(String gmt_modifytime) {
        this.gmt_modifytime = gmt_modifytime;
    }

    public String getVideo_director() {
        return video_director;
    }

    public void setVideo_director(String video_director) {
        this.video_director = video_director;
    }

    @Override
    public int getProduct_status() {
        return product_status;
    }

    @Override
    public void setProduct_status(int product_status) {
        this.product_status = product_status;
    }

    public int getEpisode_total() {
        return episode_total;
    }

    public void setEpisode_total(int episode_total) {
        this.episode_total = episode_total;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getVideo_set() {
        return video_set;
    }

    public void setVideo_set(int video_set) {
        this.video_set = video_set;
    }

    /**
     * True only when product_status equals STATUS_FINISHED (1); any other value, including the
     * default 0, counts as not finished.
     */
    public boolean isFinished() {
        return product_status == STATUS_FINISHED;
    }

    public String getGmt_modifytime() {
        return null;
    }

    /**
     * getApp_version, getApp_osversion, getApp_language, getSource and getSingerName return null
     * here, and isApplication returns false, whatever the instance holds.
     */
    public String getApp_version() {
        return null;
    }

    public String getApp_osversion() {
        return null;
    }

    public String getApp_language() {
        return null;
    }

    public boolean isApplication() {
        return false;
    }

    public String getSource() {
        return null;
    }

    /**
     * True only when video_set is EPISODE_MULTI (2); the single-episode value 1 or an unset 0
     * gives false.
     */
    public boolean isMultiEpisode() {
        return video_set == EPISODE_MULTI;
    }

    public int getDefaultResourceId() {
        return R.drawable.icon_default_rectangle;
    }

    public String getSingerName() {
        return null;
    }

    /**
     * Always returns "1", whatever video_set or episode_total hold.
     */
    public String getSet() {
        return "1";
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public String getCp_name() {
        return cp_name;
    }

    @Override
    public void setCp_name(String cp_name) {
        this.cp_name = cp_name;
    }

    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    /**
     * Holds one of the Type codes: 1 category, 2 theme, 3 content. The constructor starts it at
     * CONTENT.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<CPartner> getCp_list() {
        return cp_list;
    }

    public void setCp_list(List<CPartner> cp_list) {
        this.cp_list = cp_list;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getRecordProgress() {
        return recordProgress;
    }

    public void setRecordProgress(int recordProgress) {
        this.recordProgress = recordProgress;
    }

    // 多集
    private static final int EPISODE_MULTI = 2;
    // 已完成
    private static final int STATUS_FINISHED = 1;

    /**
     * 类型(1:目录, 2:主题, 3:单集)
     */
    public static class Type {
        /**
         * 目录
         */
        public static final int CATEGORY = 1;
        /**
         * 主题
         */
        public static final int THEME = 2;
        /**
         * 单集
         */
        public static final int CONTENT = 3;
    }

}
