/*
 * Keeps two separate string lists, mine and others, both null until set. The getters return the
 * stored list itself, so a caller's changes to it show through.
 */
package com.melritix.health.api.bean;

import java.util.List;

public class MyLaberInfo {
    private List<String> mine;
    private List<String> others;

    public List<String> getMine() {
        return mine;
    }

    public List<String> getOthers() {
        return others;
    }

    public void setMine(List<String> mine) {
        this.mine = mine;
    }

    public void setOthers(List<String> others) {
        this.others = others;
    }
}
