package com.melritix.app.health.base.utils;

import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Pattern;

/**
 * Text checks and helpers shared by the screens.
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /** A string resource of the app. */
    public static String getString(int resId) {
        return com.melritix.app.health.base.BaseApplication.getContext().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return com.melritix.app.health.base.BaseApplication.getContext().getString(resId, formatArgs);
    }

    /** A URL or text pattern with its %s/%d values filled in, e.g. a detail address with the product id. */
    public static String format(String pattern, Object... args) {
        return String.format(pattern, args);
    }

    /** The given ids joined by commas, empty and missing ones left out: {"3", null, "7"} gives "3,7". */
    public static String join(String[] items) {
        StringBuilder joined = new StringBuilder();
        for (String item : items) {
            if (!isEmpty(item)) {
                joined.append(joined.length() > 0 ? "," : "").append(item);
            }
        }
        return joined.toString();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** A name with all but its last character hidden: "张三" becomes "*三". */
    public static String formatName(String name) {
        if (isEmpty(name)) {
            return "";
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < name.length() - 1; i++) {
            masked.append('*');
        }
        return masked.append(name.charAt(name.length() - 1)).toString();
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * Cuts the text to maxLength characters and marks the cut with "...".
     */
    public static String truncate(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isMobile(String text) {
        return !TextUtils.isEmpty(text) && MOBILE.matcher(text.trim()).matches();
    }

    /**
     * Sets the text size, in pixels, of the characters from start to end.
     */
    public static Spannable applyTextSize(Spannable spannable, int textSizePx, int start, int end) {
        spannable.setSpan(new AbsoluteSizeSpan(textSizePx), start, Math.min(end, spannable.length()),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Sets the text size, in dip, of the characters from start to end.
     */
    public static Spannable setTextSize(Spannable spannable, int textSizeDip, int start, int end) {
        spannable.setSpan(new AbsoluteSizeSpan(textSizeDip, true), start, Math.min(end, spannable.length()),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Sets the text color of the characters from start to end.
     */
    public static Spannable setTextColor(Spannable spannable, int color, int start, int end) {
        spannable.setSpan(new ForegroundColorSpan(color), start, Math.min(end, spannable.length()),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Colors every occurrence of the keyword in the text.
     */
    public static Spannable highlight(Spannable spannable, String keyword, int color) {
        if (isEmpty(spannable) || isEmpty(keyword)) {
            return spannable;
        }
        String text = spannable.toString();
        int start = text.indexOf(keyword);
        while (start >= 0) {
            setTextColor(spannable, color, start, start + keyword.length());
            start = text.indexOf(keyword, start + keyword.length());
        }
        return spannable;
    }

    /**
     * A money amount with at most two decimals and no trailing zeros: 199.0 -> "199", 12.50 -> "12.5".
     */
    public static String formatNumber(double number) {
        return new java.text.DecimalFormat("0.##", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US)).format(number);
    }

    /**
     * A money amount the server sends as text, formatted as formatNumber does; text that is no
     * number is returned as it is.
     */
    public static String formatMoney(String money) {
        try {
            return formatNumber(Double.parseDouble(money));
        } catch (NullPointerException | NumberFormatException e) {
            return money;
        }
    }

    /**
     * A money amount with two decimals: "12.5" -> "12.50"; text that is no number is returned as it is.
     */
    public static String formatAmount(String amount) {
        try {
            return String.format(java.util.Locale.US, "%.2f", Double.parseDouble(amount));
        } catch (NullPointerException | NumberFormatException e) {
            return amount;
        }
    }

    /** Shows the drawable in place of each occurrence of placeholder in the text. */
    public static android.text.Spannable appendImage(android.content.Context context, android.text.Spannable text, String placeholder, int drawableId) {
        String plain = text.toString();
        for (int start = plain.indexOf(placeholder); start >= 0; start = plain.indexOf(placeholder, start + placeholder.length())) {
            text.setSpan(new android.text.style.ImageSpan(context, drawableId), start, start + placeholder.length(),
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
