package com.talbetix.imchat.bean;

// Written from its callers (the chat kit's own class, missing from the tree).
/** A picture-and-text card carried in a message's content: its title and picture. */
public class MsgImageTextInfo {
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
