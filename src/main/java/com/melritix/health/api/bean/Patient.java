package com.melritix.health.api.bean;

import java.io.Serializable;

/**
 * A patient (health record) of the user, as the registration screens list them; id 0 is no
 * saved patient.
 */
public class Patient implements Serializable {
    private long id;
    private String name;
    private boolean isDefault;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
