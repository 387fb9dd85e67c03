/*
 * Builds an order list query from seven positional string arguments, leaving out any passed as
 * "-1", and decodes the reply's result array into a LinkedList of OrderItem.
 */
package com.garlevel.app.score.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.garlevel.app.net.https.HttpsBaseRequest;
import com.melritix.health.api.bean.OrderItem;

import java.util.LinkedList;

import org.json.JSONObject;

public class OrderListRequest extends HttpsBaseRequest {

    @Override
    protected String buildParams(Object... params) {

        String[] paramKeys = {"user_id=","token=","order_status=","pageno=","pagesize=","is_cancel=","is_used="};

        StringBuilder sb = new StringBuilder();

        try {
            for (int i = 0; i < paramKeys.length; i++) {
                // A value of "-1" omits that key entirely; e.g. ("u","t","-1","1","10","-1","-1")
                // yields "user_id=u&token=t&pageno=1&pagesize=10". A null argument throws here,
                // and null is returned.
                if (!((String) params[i]).equals("-1")) {
                    if (i != 0) {
                        sb.append("&");
                    }
                    sb.append(paramKeys[i]).append((String) params[i]);
                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected Object parseData(String dataStr) throws Exception {
        JSONObject json = new JSONObject(dataStr);
        // The anonymous TypeReference keeps the LinkedList<OrderItem> element type so fastjson can
        // build OrderItem objects from the result field.
        LinkedList<OrderItem> data = JSON.parseObject(json.getString("result"), new TypeReference<LinkedList<OrderItem>>() {
        });

        return data;
    }

}
