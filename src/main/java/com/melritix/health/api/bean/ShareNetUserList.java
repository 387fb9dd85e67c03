/*
 * Serializable bean for one user in a created group: phone, is_master and can_del, all kept as
 * strings.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

/**
 * @Description 创建车队返回的用户信息
 */
public class ShareNetUserList implements Serializable{

    /**
     * Package-private fields that start as empty strings, so getters return "" rather than null
     * until they are set.
     */
    String
            phone="",is_master="",can_del="";


    public String getCan_del() {
        return can_del;
    }

    public String getIs_master() {
        return is_master;
    }

    public String getPhone() {
        return phone;
    }

    public void setCan_del(String can_del) {
        this.can_del = can_del;
    }

    public void setIs_master(String is_master) {
        this.is_master = is_master;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }




    /**
     * Debug text quoting all three values. An unset field shows as ''.
     */
    @Override
    public String toString() {
        return "ShareNetUserList{" +
                "phone='" + phone + '\'' +
                ", is_master='" + is_master + '\'' +
                ", can_del='" + can_del + '\'' +
                '}';
    }


}
