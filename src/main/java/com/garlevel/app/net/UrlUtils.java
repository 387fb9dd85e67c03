/*
 * Builds a GET URL by appending URL-encoded query pairs taken from alternating key and value
 * arguments.
 */
package com.garlevel.app.net;

import com.garlevel.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class UrlUtils {

    /**
     * @param url
     * @param parames 键值交替的参数
     * @return 如果参数是空的，就不URLEncodedUtils了，如果参数不为空的就URLEncodedUtils进去，并且把"null"值置空处理，方便请求
     */
    public static String getGetUrl(String url, String... parames) {
        if (parames != null) {
            // length / 2 truncates, so an odd trailing key is ignored. Example: ("u", "a", "1",
            // "b", "null") gives pairs a=1 and b=, producing "u?a=1&b=".
            NameValuePair[] nvp = new NameValuePair[parames.length / 2];
            for (int i = 0; i < parames.length / 2; i++) {
                nvp[i] = new BasicNameValuePair(parames[i * 2], "null".equals(parames[i * 2 + 1])?"":parames[i * 2 + 1]);
            }

            String param = URLEncodedUtils.format(new ArrayList<NameValuePair>(Arrays.asList(nvp)), "utf-8");

            // With no pairs, format returns an empty string and the URL is returned unchanged.
            if (StringUtil.isNotEmpty(param)) {
                url = new StringBuilder(url).append("?").append(param).toString();
            }
        }
        return url;
    }
}
