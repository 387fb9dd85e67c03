package com.ixrelor.imkit.entity;

// Written from its callers (the IM kit's own class, missing from the tree).
/** An article shared into a chat as a "News" message (its content is this as JSON); the chat reads it as MsgImageTextInfo. */
public class ArticlesEntity {
    private String title;
    private String picUrl;
    private String url;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
