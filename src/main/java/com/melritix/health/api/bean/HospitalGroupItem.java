/*
 * One titled hospital group held in public fields; list is null until assigned.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 医院列表的一组: hospital_type 1 到过的, 2 收藏的, 3 浏览过的
 */
public class HospitalGroupItem implements Serializable {

    public int hospital_type;
    public String title;
    public List<Hospital> list;
}
