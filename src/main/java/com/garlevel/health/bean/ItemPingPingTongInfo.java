/*
 * Top-level holder for a pingpingtong_card count and a list of ItempingPingTongInfoList groups,
 * each of which holds ItemTVInfo entries.
 */
package com.garlevel.health.bean;

import java.util.List;

public class ItemPingPingTongInfo {
    private int  pingpingtong_card;

    /**
     * list stays null until setList is called, while pingpingtong_card defaults to 0.
     */
    private List<ItempingPingTongInfoList> list;

    public int getPingpingtong_card() {
        return pingpingtong_card;
    }

    public List<ItempingPingTongInfoList> getList() {
        return list;
    }

    public void setPingpingtong_card(int pingpingtong_card) {
        this.pingpingtong_card = pingpingtong_card;
    }

    public void setList(List<ItempingPingTongInfoList> list) {
        this.list = list;
    }
}
