/*
 * Holds one plan card: title, content, tag name, image URL, H5 link and a numeric id. There are
 * only getters and setters, so any missing value stays null, and the id stays 0.
 */
package com.melritix.health.api.bean;

public class HealthDiePlanInfo {

    /**
     * content : 设计您的减肥计划，和小Y君一起30天，给您的身材变个形~（此处标题15字节左右）
     * id : 214
     * tag_name : 营养计划
     * title : 来一场AA制减肥雄起
     */

    private String content;
    private String h5_url;
    /**
     * A long rather than an int, so ids above 2147483647 keep their value; narrowing to int would
     * wrap them to negative numbers.
     */
    private long id;
    private String img_url;
    private String tag_name;
    private String title;

    public String getContent() {
        return content;
    }

    public String getH5_url() {
        return h5_url;
    }

    public long getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
