/*
 * Shows one order row and lets the user pay for it or cancel it. bindData stores the order, builds
 * a SubmitOrder from it, and sets the status text, count, price or score, name and image. The
 * cancel button disables itself and asks for confirmation. cancelOrder then sends the request; the
 * reply re-enables the button and, on success, posts events that update and reload the order
 * lists. The pay button opens the payment screen with the stored SubmitOrder.
 */
package com.garlevel.app.shop.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.shop.bean.MyOrder;
import com.melritix.health.api.modules.shop.bean.SubmitOrder;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItemData;
import com.garlevel.app.R;
import com.garlevel.app.event.CancelOrderEvent;
import com.garlevel.app.event.ShopMyOrderListEvent;
import com.garlevel.app.shop.activity.MyOrderActivity;
import com.garlevel.app.shop.activity.OnlinePaymentActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class ItemMyOrderView extends CustomRecyclerItemView {
    @ViewInject(R.id.goods_img)
    private BaseNetworkImageView goodsImage;
    @ViewInject(R.id.goods_name)
    private TextView goodsName;
    @ViewInject(R.id.count)
    private TextView countText;
    @ViewInject(R.id.total)
    private TextView totalText;
    @ViewInject(R.id.order_complete)
    private TextView completeText;
    @ViewInject(R.id.wait_layout)
    private LinearLayout waitLayout;
    @ViewInject(R.id.cancel_order)
    private Button cancelButton;
    @ViewInject(R.id.pay)
    private Button payButton;

    /**
     * Set by each bindData, so it follows the row this view currently shows.
     */
    MyOrder order;
    /**
     * Payment data rebuilt from order on each bind; it is null until an order has been bound,
     * which the pay button checks.
     */
    SubmitOrder submitOrder;

    public ItemMyOrderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void initViews() {
        // Fills the @ViewInject fields; the listeners below use them, so this call comes first.
        ViewUtils.inject(this);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // blocked until the dialog or the request finishes
                cancelButton.setClickable(false);
                showCancelDialog();
            }
        });

        payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitOrder != null) {
                    OnlinePaymentActivity.start((Activity) getContext(), submitOrder);
                    MyOrderActivity.needRefresh = true;
                } else {
                    ToastUtils2.show(getContext(), getContext().getResources().getString(R.string.shop_count_astrict4));
                }
            }
        });
    }

    @Override
    public void bindData(Object data) {
        RecyclerItemData d = (RecyclerItemData) data;
        order = (MyOrder) d.getData();
        if(order != null) {
            // Built before the status checks, so the pay button always holds the data of the order
            // bound last.
            submitOrder = new SubmitOrder(order.getOrder_id(), order.getName(), order.getDesc(), Double.valueOf(order.getTotal_price()), order.getScore_goods_id());
            // Status "0" shows the waiting layout, and "1" and "2" show a completed or cancelled
            // text. Any other status leaves both views as the previous bind of this reused view
            // left them.
            if(order.getOrder_status().equals("0")) {
                completeText.setVisibility(View.GONE);
                waitLayout.setVisibility(View.VISIBLE);
            } else if(order.getOrder_status().equals("1")) {
                completeText.setVisibility(View.VISIBLE);
                waitLayout.setVisibility(View.GONE);
                completeText.setText(getContext().getResources().getString(R.string.shop_order_has_been_completed));
            } else if(order.getOrder_status().equals("2")) {
                completeText.setVisibility(View.VISIBLE);
                waitLayout.setVisibility(View.GONE);
                completeText.setText(getContext().getResources().getString(R.string.shop_orders_was_canceled));
            }
            // The quantity is cast to long to fill the count format string.
            countText.setText(getContext().getString(R.string.shop_count, (long)order.getQuantity()));
            // Type "1" shows the total price and type "2" the order score; any other type keeps
            // the previous text.
            if(order.getType().equals("1")){
                totalText.setText(getContext().getString(R.string.shop_money, order.getTotal_price()));
            }else if(order.getType().equals("2")){
                totalText.setText(getContext().getString(R.string.shop_score, order.getOrder_score()));
            }
            goodsName.setText(order.getName());
            ImageLoader.getInstance().displayImage(order.getImg_url(), goodsImage, R.drawable.icon_default_rectangle);
        }
    }

    /**
     * Asks before cancelling. Tapping outside cannot close it. The blocked cancel button is
     * released by one of the two buttons or when the dialog is cancelled.
     */
    void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("确定要取消订单？");
        builder.setTitle(getResources().getString(R.string.dialog_title_text));
        builder.setPositiveButton(getResources().getString(R.string.confirm_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request starts before the dialog closes. This path leaves the cancel button
                // blocked until one of cancelOrder's callbacks releases it.
                cancelOrder();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.back_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelButton.setClickable(true);
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelButton.setClickable(true);
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    void cancelOrder() {
        if(order == null) {
            ToastUtils2.show(getContext(), getContext().getResources().getString(R.string.shop_count_astrict4));
            // With no order bound, the user is told and the button blocked by the click is
            // released.
            cancelButton.setClickable(true);
        } else {
            // Held in a final local so the callback updates the order that was shown when the
            // request was sent, even if the view is rebound to another order in the meantime.
            final MyOrder cancelled = order;
            ApiManager.getInitialize().requestShopCancelOrder(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), cancelled.getId(), new JsonListener<Boolean>() {
                @Override
                public void onSuccess(Object obj) {
                    // The button is released on each of the three outcomes.
                    cancelButton.setClickable(true);
                    if((boolean) obj) {
                        ToastUtils2.show(getContext(),getContext().getResources().getString(R.string.shop_cancel_order_success));
                        // Marks the order cancelled ("2") before posting. The first event lets
                        // order lists move it, and the second makes them reload; OrderFragment
                        // handles both.
                        cancelled.setOrder_status("2");
                        EventBusManager.post(new CancelOrderEvent(cancelled));
                        EventBusManager.post(new ShopMyOrderListEvent());
                    } else {
                        ToastUtils2.show(getContext(),getContext().getResources().getString(R.string.shop_cancel_order_fail));
                    }
                }

                @Override
                public void onFail(JSONObject json) {
                    cancelButton.setClickable(true);
                }

                @Override
                public void onError(VolleyError error) {
                    cancelButton.setClickable(true);
                }
            });
        }
    }
}
