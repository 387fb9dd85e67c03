/*
 * Sends the session's user id and token with the constructor's order id to an address it fixes
 * itself, and parses the reply with org.json.
 */
package com.garlevel.app.score.request;

import com.garlevel.app.net.http.HttpUrlManager;
import com.garlevel.app.net.https.HttpsBaseRequest;
import com.garlevel.app.session.UserManager2;

import org.json.JSONObject;

public class OrderCanPay extends HttpsBaseRequest{
    private String orderId;

    public OrderCanPay(String orderId) {
        super();
        this.orderId = orderId;
    }

    /**
     * Whatever base URL is passed in is discarded in favour of the getOrderCanPay address from
     * HttpUrlManager.
     */
    @Override
    public void setBaseUrl(String baseUrl) {
        //重新规范地址
        super.setBaseUrl(HttpUrlManager.getInstance().getOrderCanPay());
    }

    @Override
    protected String buildParams(Object... params) {
        StringBuilder sb = new StringBuilder();
        // User id and token are read from UserManager2 when the body is built, not when the
        // request is constructed.
        sb.append("user_id=").append(UserManager2.getInstance().getUserId()).append("&")
                .append("token=").append(UserManager2.getInstance().getToken()).append("&")
                .append("order_id=").append(orderId);

        return sb.toString();
    }

    @Override
    protected Object parseData(String dataStr) throws Exception {
        // org.json throws JSONException if the text is not a JSON object, and parseData passes it
        // on.
        JSONObject jobj = new JSONObject(dataStr);
        return jobj;
    }
}
