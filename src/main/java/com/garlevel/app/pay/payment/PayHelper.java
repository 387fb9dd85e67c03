/*
 * Fetches payment-sign data from PayRepository and hands it to the Alipay or WeChat Pay SDK. The
 * constructor fills payApi through the Dagger component, so the repository is ready once a
 * PayHelper exists. pay2 chooses the sign request by goods type and the SDK by payType, while
 * payByOrderId fetches by order id and uses only Alipay. The Alipay result string is posted to the
 * Handler given through setResultHandler, so that Handler must be set before an Alipay payment
 * starts. The WeChat path sends its request and gets no result back in this class.
 */
package com.garlevel.app.pay.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.view.LoadingDialog;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.common.http.HttpResult;
import com.garlevel.app.pay.DaggerPayComponent;
import com.garlevel.app.pay.PayModule;
import com.garlevel.app.pay.PayRepository;
import com.garlevel.app.pay.PayTypes;
import com.garlevel.app.pay.R;
import com.garlevel.app.pay.bean.OrderExtra;
import com.garlevel.app.pay.bean.PaySignInfo;
import com.garlevel.app.pay.bean.PrePayRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import javax.inject.Inject;

public class PayHelper {

    @Inject
    PayRepository payApi;

    private Handler resultHandler = null;

    public PayHelper() {
        DaggerPayComponent.builder().module(new PayModule()).build().inject(this);
    }

    private void payWithAlipay(Activity activity, PaySignInfo payRequest) {
        // PayTask.pay returns the SDK's result string once the Alipay flow ends; passing true asks
        // the SDK to show its own loading view.
        String sign = new PayTask(activity).pay(payRequest.getAliPayOrderInfoSignResult(), true /*showLoading*/);
        // The result is posted with what set to 1 and the PayTask result string as obj, which the
        // owner's Handler reads.
        Message message = new Message();
        message.what = 1;
        message.obj = sign;
        resultHandler.sendMessage(message);
    }

    private void payWithWechat(Context context, PaySignInfo payReq) {

        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        // Every PayReq field is copied from the server-signed PaySignInfo; the signature covers
        // these values, so none may be altered here.
        request.appId = payReq.getWxAppId();
        request.partnerId = payReq.getWxMchId();
        request.prepayId = payReq.getWxPrepayId();
        request.nonceStr = payReq.getWxNonceStr();
        request.timeStamp = payReq.getWxTimestamp();
        request.packageValue = payReq.getWxPkg();
        request.sign = payReq.getWxSign();
        api.sendReq(request);
    }


    public void pay2(final Activity activity, OrderExtra order, final int payType) {

        // getIPAddress(true) asks for an IPv4 address; when none is found, the pay_default_ip
        // string resource is used instead.
        String clientIp = NetworkUtils.getIPAddress(true);
        if (TextUtils.isEmpty(clientIp)) {
            clientIp = activity.getString(R.string.pay_default_ip);
        }

        // The dialog is shown before the request starts and is dismissed in onCompleted.
        final Dialog loadingDialog = LoadingDialog.showLoadingDialog(activity);
        RxSubscriber subscriber = new RxSubscriber<PaySignInfo>() {
            @Override
            protected void _onError(ApiException appException) {
                super._onError(appException);
                // Forwards to the String overload so that API errors also show the toast.
                _onError(appException.getMessage());
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                ToastUtils.showShort(message);
            }

            @Override
            protected void _onNext(PaySignInfo paySignInfo) {
                handleSignInfo(paySignInfo);
            }

            protected void handleSignInfo(PaySignInfo result) {
                if (result == null) {
                    return;
                }

                // 0: Alipay, 1: WeChat Pay
                if (payType == 0) {
                    // An empty Alipay sign string skips payment without a message; payType values
                    // other than 0 and 1 also do nothing.
                    if (!TextUtils.isEmpty(result.getAliPayOrderInfoSignResult())) {
                        payWithAlipay(activity, result);
                    }
                } else if (1 == payType) {
                    payWithWechat(activity, result);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                loadingDialog.dismiss();
            }
        };

        rx.Observable<PaySignInfo> observable;
        // Example: goodsType 8 fails isStandardGoods and uses getPaySignInfo(payType, orderId,
        // clientIp); goodsType 1 passes and sends a PrePayRequest built from the same three
        // values.
        if (PayTypes.isStandardGoods(order.getGoodsType())) {
            observable = payApi.prePay(new PrePayRequest(clientIp, payType, order.getOrderId()));
        } else {
            observable = payApi.getPaySignInfo(payType, order.getOrderId(), clientIp);
        }

        observable.subscribe(subscriber);
    }

    public void payByOrderId(final Activity activity, String orderId) {
        final Dialog loadingDialog = LoadingDialog.showLoadingDialog(activity);
        RxSubscriber subscriber = new RxSubscriber<PaySignInfo>() {
            @Override
            protected void _onNext(PaySignInfo paySignInfo) {
                handleSignInfo(paySignInfo);
            }

            protected void handleSignInfo(PaySignInfo result) {
                if (result == null) {
                    return;
                }

                // Only Alipay is attempted here; a missing sign string ends the flow with no
                // message.
                if (!TextUtils.isEmpty(result.getAliPayOrderInfoSignResult())) {
                    payWithAlipay(activity, result);
                }

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                loadingDialog.dismiss();
            }
        };

        payApi.getPaySignInfoById(orderId).subscribe(subscriber);
    }

    public void setResultHandler(Handler handler) {
        this.resultHandler = handler;
    }
}
