package com.ixrelor.imkit.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

// Written from its callers (the IM kit's own class, missing from the tree).
/** The parameters of an IM HTTP call, in the order they were set. */
public class MTHttpParameters {

    private final Map<String, Object> map = new LinkedHashMap<>();

    public void setParameter(String key, Object value) {
        map.put(key, value);
    }

    public void setIntParameter(String key, int value) {
        map.put(key, value);
    }

    public Object getParameter(String key) {
        return map.get(key);
    }

    public Set<String> getKeySet() {
        return map.keySet();
    }

    public String toJson() {
        return com.alibaba.fastjson.JSON.toJSONString(map);
    }

    public Map<String, Object> getMap() {
        return map;
    }
}
