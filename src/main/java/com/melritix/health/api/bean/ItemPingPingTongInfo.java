/*
 * Groups a card int with a list of ItempingPingTongInfoList, each holding a type name and its
 * ItemTVInfo entries, which gives a two-level list.
 */
package com.melritix.health.api.bean;

import java.util.List;

public class ItemPingPingTongInfo {

    private int pingpingtong_card;
    private List<ItempingPingTongInfoList> list;

    public List<ItempingPingTongInfoList> getList() {
        return list;
    }

    public int getPingpingtong_card() {
        return pingpingtong_card;
    }

    public void setList(List<ItempingPingTongInfoList> list) {
        this.list = list;
    }

    public void setPingpingtong_card(int pingpingtong_card) {
        this.pingpingtong_card = pingpingtong_card;
    }
}
