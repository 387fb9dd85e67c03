/*
 * One hospital row as public fields; getHospital_type() reads the same int that can also be set
 * directly.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

/**
 * 医院列表中的一家医院 (到过的、收藏的、浏览过的)
 */
public class Hospital implements Serializable {

    public String hospital_id;
    public String name;
    public String h5_url;
    public int hospital_type;

    public int getHospital_type() {
        return hospital_type;
    }
}
