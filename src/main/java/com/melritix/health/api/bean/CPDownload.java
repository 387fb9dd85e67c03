/*
 * Holds one provider's id and name with its list of DownloadUrl entries as a Serializable bean;
 * serializing it fails at run time unless the list and each DownloadUrl are serializable too, and
 * the list is stored by reference.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 供应商浏览地址model
 */
public class CPDownload implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cp_id;
    private String cp_name;
    private List<DownloadUrl> url;

    public String getCp_id() {
        return cp_id;
    }

    public String getCp_name() {
        return cp_name;
    }

    public List<DownloadUrl> getUrl() {
        return url;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public void setCp_name(String cp_name) {
        this.cp_name = cp_name;
    }

    public void setUrl(List<DownloadUrl> url) {
        this.url = url;
    }
}
