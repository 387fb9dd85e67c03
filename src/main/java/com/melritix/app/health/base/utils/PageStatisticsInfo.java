package com.melritix.app.health.base.utils;

/**
 * The name and id a page is reported under in the page statistics.
 */
public class PageStatisticsInfo {

    public static class PageInfo {
        private final String pageName;
        private final String pageId;

        public PageInfo(String pageName, String pageId) {
            this.pageName = pageName;
            this.pageId = pageId;
        }

        public String getPageName() {
            return pageName;
        }

        public String getPageId() {
            return pageId;
        }
    }
}
