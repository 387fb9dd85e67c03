/*
 * Plain holder for one attached service entry: content, title, H5 link, image URL, an int id and a
 * location code. There is no logic beyond getters and setters.
 */
package com.melritix.health.api.bean;

public class HealthAttachServiceInfo {

    /**
     * content : 生了重病，二胎能生吗？
     * id : 3
     * location : 7
     * title : 国考
     */

    private String content;
    private String h5_url;
    private int id;
    private String img_url;
    /**
     * A String even though sample values are numeric, so comparing it with a number needs parsing
     * first, or a comparison against the digit text.
     */
    private String location;
    private String title;

    public String getContent() {
        return content;
    }

    public String getH5_url() {
        return h5_url;
    }

    public int getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getLocation() {
        return location;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
