/*
 * Defines the enum of page-jump destination codes; its single value, CHECK_REPORT_CARD, carries
 * the string id 2501.
 */
package com.melritix.helianlibrary.manager;

public class CommonPageJumpManager {
    /**
     * 跳转目的地编号
     */
    public enum ID {
        CHECK_REPORT_CARD("2501");

        private String mId;

        ID(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }
}
