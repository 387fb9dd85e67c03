/*
 * Binds a list of Card purchase records to rows showing image, name, quantity, date and price.
 * Each row's main button becomes the action the order's state allows: use, pay, or a disabled
 * label for used, cancelled or refund states. Money orders can also be cancelled or refunded
 * through a confirmation dialog and an API call, and use goes through useGoods. Successful calls
 * change the Card in place and hand it to the hosting MyCardActivity to refresh, so the context
 * must be that activity and also a BaseActivity. setEditMode turns on per-row checkboxes whose
 * state lives in each Card's isChecked flag.
 */
package com.garlevel.app.score.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.garlevel.app.api.JsonListener;
import com.garlevel.app.event.UserScoreCardChangeEvent;
import com.garlevel.app.event.WiFiRemainingTimeEvent;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.manager.SpeedUpManager;
import com.melritix.app.health.base.view.ImageLoader;
import com.garlevel.app.score.activity.MyCardActivity;
import com.garlevel.app.score.activity.OrderPayActivity;
import com.garlevel.app.score.activity.SpeedCardDetailActivity;
import com.garlevel.app.score.bean.Card;
import com.melritix.health.api.bean.OrderItem;
import com.garlevel.app.ui.activity.BaseActivity;
import com.garlevel.app.ui.activity.TVLiveDredgeActivity;
import com.garlevel.app.tv.activity.TVActivity;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.APUtils;
import com.garlevel.app.utils.DateHelper;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.utils.ToastUtil;
import com.melritix.app.health.base.view.BaseNetworkImageView;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class CardAdapter extends BaseAdapter {
    private List<Card> mList = null;
    private LayoutInflater mInflater = null;
    private ViewHolder holder;
    private Context mContext;
    /**
     * When true, getView shows a checkbox on every row; the setter only stores the flag, so
     * callers must refresh the list themselves.
     */
    private boolean isEditMode = false;


    public CardAdapter(Context context, List<Card> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflating with a null parent means the XML layout_ attributes of the row root are
            // not applied.
            convertView = mInflater.inflate(R.layout.cardadapter, null, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.total_layout = (LinearLayout) convertView.findViewById(R.id.total_layout);
            holder.exchangeBt = (Button) convertView.findViewById(R.id.exchange_bt);
            holder.quantity_tv = (TextView) convertView.findViewById(R.id.quantity_tv);
            holder.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.cancel_tv = (TextView) convertView.findViewById(R.id.cancel_tv);
            holder.check = (ImageButton) convertView.findViewById(R.id.check);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.iv = (BaseNetworkImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // card is final so the listeners created below capture this row's Card rather than looking
        // it up by position.
        final Card card = mList.get(position);
        // A recycled row may keep the disabled, selected or visible state set for another card, so
        // these three are reset before the branches below set them again.
        holder.exchangeBt.setSelected(false);
        holder.exchangeBt.setEnabled(true);
        holder.cancel_tv.setVisibility(View.GONE);

        // card_count is a format string filled with the quantity.
        holder.quantity_tv.setText(String.format(mContext.getString(R.string.card_count), card.quantity));

        // setFlags replaces all of the paint's flags, so afterwards only the underline flag is
        // set.
        holder.cancel_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // create_time is treated as epoch milliseconds and shown as year-month-day; the time label
        // is set only when formatting gives non-empty text.
        String time = DateHelper.getTextByDate(new Date(card.create_time), "yyyy-MM-dd");
        if (!TextUtils.isEmpty(time)) {
            holder.time_tv.setText(time);
        }

        // Money orders show a currency price and have payment, cancel and refund states; score
        // orders, handled further down, show a points price and have only a used or unused state.
        if ("money".equals(card.order_type)) {
            // String.valueOf lets the comparison work whatever type order_status has; "1" takes
            // the paid path and "0" the unpaid path.
            if ("1".equals(String.valueOf(card.order_status))) {
                // equals is called on is_used itself, so it must never be null for a paid money
                // order.
                if (card.is_used.equals("0")) {
                    // An empty refund_status means no refund was ever requested, so the card can
                    // still be used.
                    if (TextUtils.isEmpty(card.refund_status)) {// 没有申请退款记录
                        holder.exchangeBt.setText(mContext.getString(R.string.use));
                        holder.cancel_tv.setVisibility(View.GONE);
                        holder.cancel_tv.setText(mContext.getString(R.string.request_refund));
                        // Refund flow: check the network, confirm in a dialog, show the loading
                        // dialog, call requestRefundOrder, and on success mark the card and ask
                        // MyCardActivity to refresh it. Fail and error only dismiss the loading
                        // dialog.
                        holder.cancel_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (NetworkUtils2.isNetworkAvailable(mContext)) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setMessage(R.string.refundorder_title).setPositiveButton(R.string.affirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            ((MyCardActivity) mContext).showLoadingDialog();
                                            ApiManager.getInitialize(1).requestRefundOrder(UserUtils.getUserid(), UserUtils.getToken(),
                                                    card.order_id, new JsonListener<String>() {
                                                        @Override
                                                        public void onSuccess(Object object) {
                                                            ((MyCardActivity) mContext).dismissLoadingDialog();
                                                            // Any non-empty refund_status sends the row into the
                                                            // refund-requested branch on its next bind, which
                                                            // disables the button.
                                                            card.refund_status = "12";
                                                            ((MyCardActivity) mContext)
                                                                    .refreshUseOrder(card);
                                                        }

                                                        @Override
                                                        public void onFail(JSONObject jsonObject) {
                                                            ((MyCardActivity) mContext).dismissLoadingDialog();
                                                        }

                                                        @Override
                                                        public void onError(VolleyError error) {
                                                            ((MyCardActivity) mContext).dismissLoadingDialog();
                                                        }
                                                    });
                                        }
                                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                                    builder.show();
                                } else {
                                    ToastUtil.shortToast(R.string.net_error);
                                }
                            }
                        });
                    } else {// 申请过退款
                        // Once a refund has been requested the button is disabled; only the codes
                        // "01", "02" and "03" choose a label, and any other code leaves the
                        // current text as it is.
                        holder.exchangeBt.setSelected(true);
                        holder.exchangeBt.setEnabled(false);
                        if (card.refund_status.equals("01")) {
                            holder.exchangeBt.setText(mContext
                                    .getString(R.string.refund_auditing));
                        } else if (card.refund_status.equals("02")) {
                            holder.exchangeBt.setText(mContext
                                    .getString(R.string.refund_refunding));
                        } else if (card.refund_status.equals("03")) {
                            holder.exchangeBt.setText(mContext
                                    .getString(R.string.refund_success));
                        }
                    }
                } else {
                    // A paid card whose is_used is not "0" only shows a disabled used label.
                    holder.exchangeBt.setText(mContext.getString(R.string.used));
                    holder.exchangeBt.setSelected(true);
                    holder.exchangeBt.setEnabled(false);
                }
            } else if ("0".equals(String.valueOf(card.order_status))) {// 没支付
                // is_cancel "0" means the unpaid order is still open: the cancel link shows and
                // the button offers payment.
                if (card.is_cancel.equals("0")) {
                    holder.cancel_tv.setVisibility(View.VISIBLE);
                    holder.exchangeBt.setText(mContext.getString(R.string.pay));
                    // Uses the same dialog-then-request pattern as the refund link, but calls
                    // requestCancelOrder and refreshes through refreshCancelOrder.
                    holder.cancel_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtils2.isNetworkAvailable(mContext)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setMessage(R.string.cancelorder_title).setPositiveButton(R.string.affirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        ((MyCardActivity) mContext).showLoadingDialog();
                                        ApiManager.getInitialize(1).requestCancelOrder(UserUtils.getUserid(), UserUtils.getToken(),
                                                card.order_id, new JsonListener<String>() {
                                                    @Override
                                                    public void onSuccess(Object object) {
                                                        ((MyCardActivity) mContext).dismissLoadingDialog();
                                                        // Setting is_cancel to a value other than "0" makes
                                                        // the next bind show the cancelled, disabled state.
                                                        card.is_cancel = "12";
                                                        ((MyCardActivity) mContext).refreshCancelOrder(card);
                                                    }

                                                    @Override
                                                    public void onFail(JSONObject jsonObject) {
                                                        ((MyCardActivity) mContext).dismissLoadingDialog();
                                                    }

                                                    @Override
                                                    public void onError(VolleyError error) {
                                                        ((MyCardActivity) mContext).dismissLoadingDialog();
                                                    }
                                                });
                                    }
                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                builder.show();
                            } else {
                                ToastUtil.shortToast(R.string.net_error);
                            }
                        }
                    });
                } else {
                    // Cancelled unpaid orders get a disabled button.
                    holder.exchangeBt.setText(mContext.getString(R.string.pay_cancel));
                    holder.exchangeBt.setSelected(true);
                    holder.exchangeBt.setEnabled(false);
                }
            }

            // order_money is concatenated with the currency suffix, so it prints in the boxed
            // number's string form.
            holder.price_tv.setText(card.order_money + mContext.getString(R.string.score_yuan));
            // 点击事件 common card
            holder.exchangeBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled buttons deliver no clicks, so only paid unused cards and open
                    // unpaid orders reach this listener. Paid unused cards are used; anything not
                    // paid goes to payment.
                    if ("1".equals(String.valueOf(card.order_status))) {
                        if (card.is_used.equals("0")) {
                            useGoods(card);
                        }
                    } else {
                        // 如果未支付，点击支付
                        OrderItem orderItem = new OrderItem(card.order_id, card.user_id, card.order_money.floatValue()
                                , card.quantity, card.order_status, card.score_goods_id, card.score_goods_name
                                , card.score_goods_img, card.score_goods_desc
                                , Integer.parseInt(card.is_used), card.total_time, card.is_cancel, card.pro_type);
                        // The OrderItem passed here is rebuilt from the card: Integer.parseInt
                        // needs is_used to be a numeric string, and floatValue needs order_money
                        // to be non-null.
                        OrderPayActivity.start(mContext, orderItem);
                    }
                }
            });
        } else if ("score".equals(card.order_type)) {
            // Points prices drop any fraction through intValue, so an order_money of 120.0 shows
            // as 120 followed by the score suffix.
            holder.price_tv.setText(card.order_money.intValue() + mContext.getString(R.string.score));
            holder.cancel_tv.setVisibility(View.GONE);

            // Score cards have no cancel or refund; is_used alone decides between an active use
            // button and a disabled used label.
            if (card.is_used.equals("0")) {
                holder.exchangeBt.setText(mContext.getString(R.string.use));
            } else {
                holder.exchangeBt.setText(mContext.getString(R.string.used));
                holder.exchangeBt.setSelected(true);
                holder.exchangeBt.setEnabled(false);
            }
            // 兑换事件 score card
            holder.exchangeBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rechecked at click time because useGoods sets is_used to "1" on success.
                    if (card.is_used.equals("0")) {
                        useGoods(card);
                    }
                }
            });
        }


        // Row taps open the goods detail screen; the flag is true for a money order and false for
        // a score order, and other order types do nothing.
        holder.total_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 详情
                if ("money".equals(card.order_type)) {
                    SpeedCardDetailActivity.start(mContext, card.score_goods_id, true);
                } else if ("score".equals(card.order_type)) {
                    SpeedCardDetailActivity.start(mContext, card.score_goods_id, false);
                }
            }
        });


        // icon
        if (!TextUtils.isEmpty(card.score_goods_img)) {
            // card_default is the placeholder while the image loads and the image when there is no
            // URL.
            ImageLoader.getInstance().displayImage(card.score_goods_img, holder.iv, R.drawable.card_default);
        } else {
            holder.iv.setImageResource(R.drawable.card_default);
        }

        holder.nameView.setText(card.score_goods_name);

        // The Card is stored on the checkbox so its click handler toggles the model object rather
        // than a position; the choice survives scrolling because getView reads isChecked back.
        holder.check.setTag(card);

        if (isEditMode) {
            holder.check.setVisibility(View.VISIBLE);
            if (card.isChecked) {
                holder.check.setImageResource(R.drawable.score_ic_order_chedked);
            } else {
                holder.check.setImageResource(R.drawable.score_ic_order_unchecked);
            }

            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Card lCard = (Card) v.getTag();
                    if (lCard.isChecked) {
                        lCard.isChecked = false;
                        ((ImageButton) v).setImageResource(R.drawable.score_ic_order_unchecked);
                    } else {
                        lCard.isChecked = true;
                        ((ImageButton) v).setImageResource(R.drawable.score_ic_order_chedked);
                    }
                }
            });

        } else {
            // Outside edit mode the checkbox is removed from layout, but the isChecked values stay
            // on the cards.
            holder.check.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * 使用商品
     */
    private void useGoods(final Card card) {
        // Passes the use request to SpeedUpManager with the card's goods name, total time,
        // quantity, order type, order id and product type; the callbacks dismiss the loading
        // dialog through a BaseActivity cast.
        SpeedUpManager.useGoods(mContext, card.score_goods_name, card.total_time, card.quantity, card.order_type, card.order_id, card.pro_type, new com.melritix.health.api.JsonListener() {
            @Override
            public void onSuccess(Object object) {
                // Cards whose name contains the card_tv string get the live-card toast. If a
                // TVLiveDredgeActivity purchase is pending, the TV screen opens and the pending
                // flag is cleared so this happens only once.
                if (card.score_goods_name.contains(mContext.getString(R.string.card_tv))) {
                    ToastUtil.shortToast(R.string.use_success_live_card);
                    if (TVLiveDredgeActivity.isPurchasing()) {
                        TVActivity.start4(mContext);
                        TVLiveDredgeActivity.setPurchasing(false);
                    }
                } else {
                    ToastUtil.shortToast(R.string.use_success);
                }
                // Posted so subscribers to WiFiRemainingTimeEvent can update after a successful
                // use.
                EventBusManager.postEvent(new WiFiRemainingTimeEvent());
                ((BaseActivity) mContext).dismissLoadingDialog();
                // is_used is set before refreshUseOrder, so the activity receives the card already
                // in its used state and the next bind shows the disabled used label.
                card.is_used = "1";
                ((MyCardActivity) mContext)
                        .refreshUseOrder(card);
                // UserScoreCardChangeEvent is posted last, after the local card and the list have
                // been updated.
                EventBusManager.postEvent(new UserScoreCardChangeEvent(false, true));
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                ((BaseActivity) mContext).dismissLoadingDialog();
            }

            @Override
            public void onError(VolleyError error) {
                // Only a network-level error shows the failure toast; onFail just dismisses the
                // loading dialog.
                ToastUtil.shortToast(R.string.use_fail);
                ((BaseActivity) mContext).dismissLoadingDialog();
            }
        });
    }

    static class ViewHolder {
        public TextView nameView;
        public TextView price_tv;
        public BaseNetworkImageView iv;
        public LinearLayout total_layout;
        public Button exchangeBt;
        public TextView cancel_tv;
        public TextView quantity_tv;
        public ImageButton check;
        public TextView time_tv;
    }
}
