/*
 * Turns raw numbers into short display strings: estimated download times, download counts
 * abbreviated with 万 or 亿, file sizes in MB or GB, dp-to-pixel values and a compact timestamp. The
 * time estimate divides a size by an item count and by a speed read from NetworkUtils2, then
 * splits the whole seconds into hours, minutes and seconds. The string overloads parse their input
 * and return FOREVER on any failure before handing off to the double-based methods. The two time
 * methods differ only in where the speed comes from and in the unit labels they print.
 */
package com.garlevel.app.utils;

import android.content.Context;

import com.melritix.app.health.base.utils.NetworkUtils2;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalculateUtil {

    /**
     * Returned whenever a time cannot be computed: a zero item count, a zero speed or unparseable
     * input.
     */
    private static final String FOREVER = "永远";
    private static final String UNKNOWN = "未知";
    private static final String MILLION = "亿";
    private static final String TEN_THOUSAND = "万";
    /**
     * The plain unit labels are used by getDownloadTime, and the _1 variants by getDownloadTime1.
     */
    private static final String UNIT_HOUR = "时";
    private static final String UNIT_HOUR_1 = "h";
    private static final String UNIT_MINUTE = "分";
    private static final String UNIT_MINUTE_1 = "\"";
    private static final String UNIT_SECOND = "秒";
    private static final String UNIT_SECOND_1 = "'";
    private static final String LESS_THAN_ONE_SECOND = "少于1秒";
    private static final String LESS_THAN_ONE_SEC = "<1秒";
    private static final String LESS_THAN_ONE_SEC_1 = "<1'";
    /**
     * Default item count for the overloads without one, so the whole size is timed as a single
     * item.
     */
    private static final int SINGLE = 1;


    public static String getDownloadTime(String totalSize) {
        return getDownloadTime(totalSize, SINGLE);
    }

    public static String getDownloadTime1(String totalSize) {
        try {
            return getDownloadTime1(Double.parseDouble(totalSize), SINGLE);
        } catch (Exception e) {
            e.printStackTrace();
            return FOREVER;
        }
    }

    /**
     * Both strings are parsed here, so a non-numeric size or count, or any exception thrown
     * further down, yields FOREVER.
     */
    public static String getDownloadTime(String totalSize, String totalNum) {
        try {
            return getDownloadTime(Double.parseDouble(totalSize), Integer.parseInt(totalNum));
        } catch (Exception e) {
            e.printStackTrace();
            return FOREVER;
        }
    }

    public static String getDownloadTime(String totalSize, int totalNum) {
        try {
            return getDownloadTime(Double.parseDouble(totalSize), totalNum);
        } catch (Exception e) {
            e.printStackTrace();
            return FOREVER;
        }
    }

    /**
     * 计算下载时间
     *
     * @param totalSize：当前状态下总大小
     * @return
     */
    public static String getDownloadTime(double totalSize, int totalNum) {
        // A zero count would divide by zero, so it returns FOREVER before the speed is even read.
        if (totalNum == 0) {
            return FOREVER;
        }
        StringBuilder sb = new StringBuilder();
        int speed = NetworkUtils2.getCurrentSpeed();
        if (speed == 0) {
            sb.append(FOREVER);
        } else {
            // The per-item size is divided by the speed and truncated toward zero. For example,
            // size 7265, count 1 and speed 1 give 7265 seconds, which is 121 minutes 5 seconds,
            // then 2 hours 1 minute, so the result is "2时1分5秒".
            int second = (int) (totalSize / totalNum / speed);
            if (second < 60) {
                if (second == 0) {
                    // 下载时间小于1秒
                    return LESS_THAN_ONE_SEC;
                }
                sb.append(second).append(UNIT_SECOND);
            } else {
                int min = second / 60;
                second = second % 60;

                if (min < 60) {
                    sb.append(min).append(UNIT_MINUTE).append(second).append(UNIT_SECOND);
                } else {
                    int h = min / 60;
                    min = min % 60;
                    sb.append(h).append(UNIT_HOUR).append(min).append(UNIT_MINUTE).append(second).append(UNIT_SECOND);
                }
            }
        }

        return sb.toString();
    }

    /**
     * 基于获取的盒子的速度计算下载时间
     *
     * @param totalSize
     * @param totalNum
     * @return
     */
    public static String getDownloadTime1(double totalSize, int totalNum) {
        if (totalNum == 0) {
            return FOREVER;
        }
        StringBuilder sb = new StringBuilder();
        // Same arithmetic as getDownloadTime but using the box speed; the 7265-second case prints
        // as 2h1"5'.
        int speed = NetworkUtils2.getBoxSpeed();
        if (speed == 0) {
            sb.append(FOREVER);
        } else {
            int second = (int) (totalSize / totalNum / speed);
            if (second < 60) {
                if (second == 0) {
                    // 下载时间小于1秒
                    return LESS_THAN_ONE_SEC_1;
                }
                sb.append(second).append(UNIT_SECOND_1);
            } else {
                int min = second / 60;
                second = second % 60;

                if (min < 60) {
                    sb.append(min).append(UNIT_MINUTE_1).append(second).append(UNIT_SECOND_1);
                } else {
                    int h = min / 60;
                    min = min % 60;
                    sb.append(h).append(UNIT_HOUR_1).append(min).append(UNIT_MINUTE_1).append(second).append(UNIT_SECOND_1);
                }
            }
        }

        return sb.toString();
    }

    /**
     * Values below 10000 come back as the original text without reformatting. A null or empty
     * string becomes "0", and unparseable text is returned unchanged.
     */
    public static String formatDownLoadNum(String str) {
        if (str == null || str.isEmpty()) {
            return str = "0";
        }
        try {
            StringBuilder sb = new StringBuilder();
            Double num = Double.parseDouble(str);
            // "#.0" keeps one decimal with DecimalFormat's default half-even rounding: 123456
            // becomes 12.3456 and is shown as "12.3万", while 150000000 becomes "1.5亿".
            DecimalFormat df = new DecimalFormat("#.0");
            if (num < 10000) {

            } else if (num < 100000000) {
                num = (num / 10000);
                sb.append(df.format(num)).append(TEN_THOUSAND);
                str = sb.toString();
            } else {
                num = num / 100000000;
                sb.append(df.format(num)).append(MILLION);
                str = sb.toString();
            }
        } catch (Exception e) {
        }

        return str;
    }

    /**
     * Below 10000 the number is printed as it is, negatives included; 99999 divides to 9.9999 and
     * rounds to "10.0万".
     */
    public static String formatDownLoadNum(long num) {
        StringBuilder sb = new StringBuilder();
        DecimalFormat df = new DecimalFormat("#.0");
        String s = "";
        if (num < 10000) {
            s = "" + num;
        } else if (num < 100000000) {
            double numN = num / 10000.0;
            sb.append(df.format(numN)).append(TEN_THOUSAND);
            s = sb.toString();
        } else {
            double numN = num / 100000000.0;
            sb.append(df.format(numN)).append(MILLION);
            s = sb.toString();
        }

        return s;
    }

    /**
     * 将服务器传回的文件大小转为单位为GB或MB的文本
     *
     * @param strFileSize
     * @return
     */
    public static String getFileSize(String strFileSize) {
        // Null gives UNKNOWN, but non-numeric text makes Float.valueOf throw NumberFormatException
        // to the caller.
        if (strFileSize == null) {
            return UNKNOWN;
        }
        float filesize = Float.valueOf(strFileSize);

        String newFileSize = "MB";
        // 新文件容量，单位根据具体大小变化

        filesize /= 1024;
        // The input is divided by 1024 and labelled MB, so it is read as kilobytes. A second
        // division switches to GB only above 1024 MB: "2097152" gives "2.00GB", while "1048576"
        // stays "1024.00MB".
        if (filesize > 1024) {
            filesize /= 1024;
            newFileSize = "GB";
        }

        DecimalFormat df = new DecimalFormat();
        String style = "0.00";
        df.applyPattern(style);

        StringBuilder sb = new StringBuilder();
        sb.append(df.format(filesize)).append(newFileSize);

        return sb.toString();
    }

    public static String getFileSize(String strFileSize, int totalNum) {
        if (strFileSize == null) {
            return UNKNOWN;
        }
        // A zero count is treated as one so the per-item division is always defined; from there
        // the steps match the single-argument getFileSize.
        if (totalNum == 0) {
            totalNum = 1;
        }
        float filesize = Float.valueOf(strFileSize);
        filesize /= totalNum;
        String newFileSize = "MB";
        // 新文件容量，单位根据具体大小变化
        filesize /= 1024;
        if (filesize > 1024) {
            filesize /= 1024;
            newFileSize = "GB";
        }

        DecimalFormat df = new DecimalFormat();
        String style = "0.00";
        df.applyPattern(style);

        StringBuilder sb = new StringBuilder();
        sb.append(df.format(filesize)).append(newFileSize);
        return sb.toString();
    }
    /**
     * dp单位转换成像素
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: density
        // 2.75 and 10dp give 27.5 + 0.5, so 28 pixels.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getCurrentTime(){
        Date nowTime = new Date();
        // Fourteen digits, from year through second, with no separators, in the default time zone.
        SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss");

        return time.format(nowTime);
    }
}
