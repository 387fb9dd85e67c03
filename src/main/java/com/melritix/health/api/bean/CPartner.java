/*
 * Describes one provider by id, name and an int default flag, as a Serializable bean. The two
 * constants are provider ids held as Strings, so matching one against cp_id needs equals rather
 * than ==.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

public class CPartner implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String SOHU = "2";
    public static final String IQIYI = "5";//爱奇艺

    private String cp_id;
    private String cp_name;
    /**
     * Kept as an int that stays 0 until set; nothing here restricts it to 0 or 1.
     */
    private int is_default;

    public String getCp_id() {
        return cp_id;
    }

    public String getCp_name() {
        return cp_name;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public void setCp_name(String cp_name) {
        this.cp_name = cp_name;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }
}
