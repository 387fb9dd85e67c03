/*
 * Holds the target of a page jump as two card_href strings plus a request id, with plain
 * accessors.
 */
package com.melritix.helianlibrary.bean;

import java.io.Serializable;

public class CommonPageJumpBean implements Serializable {

    private String card_href_id;
    private String card_href_info;
    /**
     * Unlike the other two fields, this one's accessors do not repeat the field name: they are
     * getRequestId and setRequestId.
     */
    private String mRequestId;

    public String getCard_href_id() {
        return card_href_id;
    }

    public String getCard_href_info() {
        return card_href_info;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public void setCard_href_id(String card_href_id) {
        this.card_href_id = card_href_id;
    }

    public void setCard_href_info(String card_href_info) {
        this.card_href_info = card_href_info;
    }

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }
}
