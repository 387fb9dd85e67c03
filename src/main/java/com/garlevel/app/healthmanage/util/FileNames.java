package com.garlevel.app.healthmanage.util;

/**
 * Names shown and given by the health pages: week day names (1 Monday .. 7 Sunday).
 */
public class FileNames {

    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};

    public static String getWeekName(int week) {
        if (week < 1 || week > WEEK_NAMES.length) {
            return "";
        }
        return WEEK_NAMES[week - 1];
    }
}
