/*
 * Pairs a title with content and exposes the content as a one-element child list. getChildItems
 * rebuilds that list on every call, so it always mirrors the current content.
 */
package com.melritix.health.api.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupItem {
    public String content;
    public String title;
    private List<String> childItems = new ArrayList<String>();

    public GroupItem() {
    }

    public GroupItem(String title, String content) {
        this.title = title;
        this.content = content;
        initChildItems();
    }

    /**
     * Clears and refills the same list instance on each call, so a caller's edits to it are lost
     * on the next call. A null content yields a list holding one null.
     */
    public List<String> getChildItems() {
        initChildItems();
        return childItems;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void initChildItems() {
        childItems.clear();
        childItems.add(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
