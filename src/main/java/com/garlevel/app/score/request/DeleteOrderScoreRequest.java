/*
 * Builds a user_id, token and order_id form string from the first three call arguments and returns
 * the reply text parsed as a fastjson JSONObject.
 */
package com.garlevel.app.score.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlevel.app.net.https.HttpsBaseRequest;

public class DeleteOrderScoreRequest extends HttpsBaseRequest {

    @Override
    protected String buildParams(Object... params) {

        String[] paramKeys = {"user_id=","token=","order_id="};

        StringBuilder sb = new StringBuilder();

        try {
            for (int i = 0; i < paramKeys.length; i++) {
                if(i != 0){
                    sb.append("&");
                }
                // Each value is appended as given after its key, with "&" before every key but the
                // first; a missing or non-String argument throws, is printed, and null is
                // returned.
                sb.append(paramKeys[i]).append((String)params[i]);
            }

            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected Object parseData(String dataStr) throws Exception {
        JSONObject json = JSON.parseObject(dataStr, JSONObject.class);
        return json;
    }

}
