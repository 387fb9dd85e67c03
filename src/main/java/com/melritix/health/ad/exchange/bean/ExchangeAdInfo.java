package com.melritix.health.ad.exchange.bean;

import java.util.List;

/**
 * One ad of the exchange answer: landing page, image, title and the click report addresses.
 */
public class ExchangeAdInfo {

    private String url;
    private String src;
    private String title;
    private List<String> clk;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getClk() {
        return clk;
    }

    public void setClk(List<String> clk) {
        this.clk = clk;
    }
}
