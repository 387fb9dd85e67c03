package com.garlevel.app.healthmanage.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names shown and given by the health pages: week day names (1 Monday .. 7 Sunday), new file names
 * (IMG_ and the time to the millisecond).
 */
public class FileNames {

    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};

    public static String getWeekName(int week) {
        if (week < 1 || week > WEEK_NAMES.length) {
            return "";
        }
        return WEEK_NAMES[week - 1];
    }

    public static String createName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
    }
}
