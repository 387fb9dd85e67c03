/*
 * Groups a list of Department entries under one name in a Serializable bean, so a whole group can
 * travel as one object; serializing it needs the list and every Department in it to be
 * serializable, and the list is kept by reference.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 科室内容model
 */
public class BigDepartment implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private List<Department> list;

    public List<Department> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setList(List<Department> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }
}
