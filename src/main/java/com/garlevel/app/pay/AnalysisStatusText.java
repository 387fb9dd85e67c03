package com.garlevel.app.pay;

/**
 * Names of a report interpretation's analyze status, as the interpretation list shows them.
 */
public final class AnalysisStatusText {

    private AnalysisStatusText() {
    }

    public static String getStatusText(int status) {
        switch (status) {
            case 10:
                return "待解读";
            case 20:
                return "解读中";
            case 30:
                return "已解读";
            case 40:
                return "已评价";
            case 50:
                return "已取消";
            default:
                return "";
        }
    }
}
