/*
 * Serializable holder for one redemption code: a card number, a card word and a password. Each is
 * a string with a plain getter and setter and no checks.
 */
package com.melritix.health.api.modules.shop.bean;

import java.io.Serializable;

/**
 * @Description 兑换码的实体类、
 */
public class CDkey implements Serializable {

    private String card_num;
    private String card_word;
    private String password;

    public String getCard_num() {
        return card_num;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public String getCard_word() {
        return card_word;
    }

    public void setCard_word(String card_word) {
        this.card_word = card_word;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
