/*
 * Carries a single offered nickname in one field, read and written through its getter and setter.
 */
package com.melritix.health.api.modules.user.bean;

/** A nickname the server offers. */
public class UserNameInfo {
    private String nick_name;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
