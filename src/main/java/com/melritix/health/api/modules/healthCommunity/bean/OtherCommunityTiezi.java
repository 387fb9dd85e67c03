/*
 * Bundles the two lists of a post feed: ordinary posts in tlist and top entries in toplist. Each
 * top entry carries only an id and an image URL.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

import java.util.ArrayList;

/**
 * 感兴趣的的帖子列表
 *
 */
public class OtherCommunityTiezi {
    private ArrayList<Tiezi> tlist;

    private ArrayList<Toplist> toplist;

    public ArrayList<Tiezi> getTlist() {
        return tlist;
    }

    public ArrayList<Toplist> getToplist() {
        return toplist;
    }

    public void setTlist(ArrayList<Tiezi> tlist) {
        this.tlist = tlist;
    }

    public void setToplist(ArrayList<Toplist> toplist) {
        this.toplist = toplist;
    }

    /**
     * Static, so a Toplist can be created on its own, without an enclosing OtherCommunityTiezi
     * instance.
     */
    public static class Toplist {
        private String id;

        private String img_url;

        public String getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
