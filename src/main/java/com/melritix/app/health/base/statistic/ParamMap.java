/*
 * A string-to-string HashMap whose put helpers return the same map, so request parameters,
 * including a numeric "seq" entry stored as decimal text, can be chained.
 */
package com.melritix.app.health.base.statistic;

import java.util.HashMap;

public class ParamMap extends HashMap<String, String> {

    public static ParamMap newIntance(){
        return new ParamMap();
    }

    public ParamMap putKV(String key, String value){
        super.put(key, value);
        return this;
    }

    public ParamMap putSeq(int seq){
        super.put("seq", String.valueOf(seq));
        return this;
    }
}
