/*
 * Stores and reads JSON values in ACache under the part of the url before the first question mark,
 * so requests that differ only in query parameters share one entry. All three methods are static
 * and synchronized on the class, so no two of them run at once. A null context or a
 * RuntimeException leaves the cache untouched, and a read then returns null.
 */
package com.melritix.health.api.manager;

import android.content.Context;

import com.melritix.health.api.ACache;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Caches JSON responses keyed by the request url without its query string.
 */
public class HttpCacheManager {
    	
    public static synchronized void save(Context context, String url, JSONArray datas){
    	if(context != null){
    		try{
    			// The key drops the query, e.g. "a/list.json?page=2" is saved as "a/list.json"; a
    			// null url or a url of only "?" makes this line throw, and the catch below absorbs
    			// it.
    			ACache.get(context).put(url.split("\\?")[0], datas);
    		}
    		catch(RuntimeException ex){
    			ex.printStackTrace();
    		}
    	}
    }
    
    public static synchronized void save(Context context, String url, JSONObject jObject){
    	if(context != null){
    		try{
    			ACache.get(context).put(url.split("\\?")[0], jObject);
    		}
    		catch(RuntimeException ex){
    			ex.printStackTrace();
    		}
    	}		
    }
    
    public static synchronized JSONObject read(Context context, String url){
    	JSONObject jObject = null;
    	if(context != null){
    		try{
    			// Returns whatever ACache gives for that key, so a miss and a failed read both
    			// reach the caller as null.
    			jObject = ACache.get(context).getAsJSONObject(url.split("\\?")[0]);
    		}
    		catch(RuntimeException ex){
    			ex.printStackTrace();
    		}
    	}	
    	return jObject;
    }
}
