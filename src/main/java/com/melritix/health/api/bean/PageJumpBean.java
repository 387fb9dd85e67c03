/*
 * Carries the jump target of a clickable item. It is the base class of HomeItem, so feed cards
 * inherit these fields.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

public class PageJumpBean implements Serializable {
    private String card_href_id;
    private String card_href_info;
    /**
     * The accessors are named setRequestId and getRequestId rather than after the field, so a bean
     * mapper that works on property names sees "requestId".
     */
    private String mRequestId;

    public String getCard_href_id() {
        return card_href_id;
    }

    public void setCard_href_id(String card_href_id) {
        this.card_href_id = card_href_id;
    }

    public String getCard_href_info() {
        return card_href_info;
    }

    public void setCard_href_info(String card_href_info) {
        this.card_href_info = card_href_info;
    }

    public void setRequestId(String requestId) {
        this.mRequestId = requestId;
    }

    public String getRequestId() {
        return mRequestId;
    }
}
