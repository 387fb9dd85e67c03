package com.garlevel.app.photopicker.internal.entity;

import java.io.Serializable;

/**
 * A picture on the phone, known by its file path; two Images with one path are the same picture.
 */
public class Image implements Serializable {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Image && path != null && path.equals(((Image) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
