/*
 * Holds the path prefix that BaseUrlInterceptor strips and the map from url_key header values to
 * replacement base URLs; only getters are exposed.
 */
package com.melritix.app.api.model;

import java.util.Map;

public class UrlConfig {
    private String pathPrefix;

    private Map<String, String> urlMap;

    public String getPathPrefix() {
        return pathPrefix;
    }

    public Map<String, String> getUrlMap() {
        return urlMap;
    }
}
