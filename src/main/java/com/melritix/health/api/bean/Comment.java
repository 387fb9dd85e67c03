package com.melritix.health.api.bean;

/**
 * One reply to a topic of the older topic screens; replies are ordered and paged by id.
 */
public class Comment {

    public Integer id = 0;
    public String comment;
    public String msisdn;
    public String gmt_createtime;
    public String img_url_user;
}
