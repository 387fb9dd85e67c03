/*
 * Extracts image src URLs from HTML img tags and checks whether a URL ends in png, jpg, jpeg or
 * gif over http or https. The lazily created singleton holds no state, so the instance only groups
 * these methods with the shared compiled patterns.
 */
package com.melritix.app.health.base.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {
    private static HtmlUtils instance;

    /**
     * Lazily matches everything between "<img" and the first "/>", "></img>" or ">". The tag name
     * matches only in all lower case or all upper case, so "Img" is skipped.
     */
    public static final Pattern IMG_TAG_PATTERN = Pattern.compile("<(img|IMG)(.*?)(/>|></img>|>)");
    public static final Pattern SRC_PATTERN = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')");
    public static final Pattern BR_PATTERN = Pattern.compile("<br\\s*/?>", Pattern.CASE_INSENSITIVE);

    private HtmlUtils() {
    }

    public static HtmlUtils getInstance() {
        if (instance == null) {
            synchronized (HtmlUtils.class) {
                if (instance == null) {
                    instance = new HtmlUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for empty input; otherwise returns a list, which is empty if no tag has a
     * quoted src. Only the first src of each tag is kept, e.g. "<img src='a.png'>" yields
     * ["a.png"].
     */
    public List<String> extractImageUrls(String content) {
        List<String> imageUrls = null;
        if (!TextUtils.isEmpty(content)) {
            imageUrls = new ArrayList<>();
            Matcher matcher = IMG_TAG_PATTERN.matcher(content);
            for (boolean found = matcher.find(); found; found = matcher.find()) {
                String tagStr = matcher.group(2);
                Matcher srcMatcher = SRC_PATTERN.matcher(tagStr);
                if (srcMatcher.find()) {
                    imageUrls.add(srcMatcher.group(3));
                }
            }
        }
        return imageUrls;
    }

    public boolean isImageUrl(String imageUrl){
        if (TextUtils.isEmpty(imageUrl)){
            return false;
        }
        Pattern IMG_URL_REGEX = Pattern.compile("http(s)?://.*(png|jpg|jpeg|gif)$", Pattern.CASE_INSENSITIVE);
        // 移除参数
        imageUrl = imageUrl.replaceAll("\\?(.*)","");

        Matcher matcher = IMG_URL_REGEX.matcher(imageUrl);

        return matcher.find();
    }

}
