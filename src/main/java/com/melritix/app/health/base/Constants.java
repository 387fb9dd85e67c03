/*
 * Holds app-wide constants and small helpers: several enums, a storage path and two H5 base paths
 * that are all computed once when the class loads, a shared network-auth code, and a helper that
 * wraps an HTML fragment into a mobile page.
 */
package com.melritix.app.health.base;

import android.os.Environment;

import com.melritix.health.api.ApiConstants;

public class Constants {

    static public enum RecyclerSlide {
        DOWN, UP
    }

    public static enum TTF {
        ICON
    }

    /** Where a screen was opened from (the values the medical tools read). */
    public static enum From {
        SYMPTOM_CYCLOPEDIA, HOSPITAL_SERVICE,
        PAY_SUCCESS, SPEED_UP_GET_RESULT, TV_LIVE
    }

    /**
     * 存储卡路径
     */
    public static final String STORAGE_PATH = Environment.getExternalStorageDirectory().getPath();

    // the bases an evaluation report's path is opened under: the saved API environment's H5 host
    public static final String URL_PREFIX = ApiConstants.getH5Url();
    /**
     * Built from the same getH5Url() call as URL_PREFIX, so both hold the same string; each is
     * fixed at class load and won't follow later changes to what getH5Url returns.
     */
    public static final String HTTPS_URL_PREFIX = ApiConstants.getH5Url();

    public static enum NetworkAuth {
        NONE(1), NEED_LOGIN(2), NEED_WX_AUTH(3);
        /**
         * Mutable static value shared by every caller; it starts as NONE's code, 1, and nothing
         * here changes it.
         */
        public static int auth = NetworkAuth.NONE.getCode();
        private int mCode;

        private NetworkAuth(int code) {
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }

    }

    public static class HtmlFormatter {
        /**
         * 将正文包装成适配移动端的html页面，点击图片时跳转到图片地址
         *
         * @param urls 页面正文
         * @return 完整的html
         */

        static public String wrapHtml(String urls) {
            // The fragment is concatenated unescaped between the body tags, so a null argument
            // becomes the text "null". Images are stretched to full width, and the script sends a
            // tap on any img whose direct parent is not an a element to the image's own src URL.
            return  "<html>" + "<head>" + "<meta name=viewport content=\"initial-scale=1.0," +
                    " maximum-scale=1.0, minimum-scale=1.0, user-scalable=no\" />" +
                    "<style type=text/css> img {width:100%;height:auto;}" +
                    "</style>"
                    + "</head>" + "<body>" + urls+""+
                    "</body>" +
                    "<script type=\"text/javascript\">\n    var imgs = window.document.getElementsByTagName(\"img\");\n    for (i in imgs) {\n        var img = imgs[i];\n        if (img.parentNode.nodeName.toLowerCase() != \"a\") {\n            img.onclick = function () {\n                window.location.href = this.src;\n            }\n        }\n    }\n</script>"+
                    "</html>";
        }

    }


}
