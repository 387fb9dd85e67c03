/*
 * Binds a shared linked list of OrderItem orders to list rows, and reuses rows through a
 * ViewHolder stored as each row's tag. getView picks each row's look from the order status. Status
 * 0 offers pay and cancel, status 1 offers use unless the order is already used, and edit mode
 * adds a check button to each row. Cancel and use call the server. On success they change the item
 * in place and pass it to the hosting activity through updateOrder or updatePaidOrder. The Context
 * given to the constructor must therefore be a MyOrderActivity, which use also casts to
 * BaseActivity.
 */
package com.garlevel.app.score.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.garlevel.app.api.JsonListener;
import com.garlevel.app.event.WiFiRemainingTimeEvent;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.manager.SpeedUpManager;
import com.garlevel.app.score.activity.MyOrderActivity;
import com.garlevel.app.score.activity.OrderPayActivity;
import com.garlevel.app.score.activity.SpeedCardDetailActivity;
import com.melritix.health.api.bean.OrderItem;
import com.melritix.app.health.base.activity.BaseActivity;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.APUtils;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.utils.ToastUtil;
import com.melritix.app.health.base.view.BaseNetworkImageView;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class OrderListAdapter extends BaseAdapter {

    /**
     * Caches the row's child views, found once when the row is inflated, so reused rows skip
     * findViewById.
     */
    static class ViewHolder {
        public ImageButton check;
        public BaseNetworkImageView imageView;
        public TextView nameView;
        public TextView countView;
        public TextView totalView;
        public Button button;
        public Button cancelButton;
        public TextView statusTv;
        public RelativeLayout bottomLayout;
        public RelativeLayout coverLayout;
        public LinearLayout totalLayout;

    }

    /**
     * Held by reference, not copied, so items added by the caller or by addAll are the ones
     * getView reads by position.
     */
    private LinkedList<OrderItem> mList = null;
    private LayoutInflater mInflater = null;
    /**
     * Holds the row bound in the latest getView call and is overwritten on every call, so the
     * click listeners take their order from the captured item or the view's tag, never from this
     * field.
     */
    private ViewHolder holder;
    private Context mContext;
    /**
     * When true, getView shows the check button on every row and a cover over paid, unused orders;
     * a change only shows once rows are bound again.
     */
    private boolean isEditMode = false;

    //构造函数
    public OrderListAdapter(Context context, LinkedList<OrderItem> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setEditMode(boolean isEdit) {
        isEditMode = isEdit;
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        // The position serves as the id, so an order's id is its place in the list, not an order
        // id.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the list does not apply the row root's own layout
            // attributes from XML.
            convertView = mInflater.inflate(R.layout.item_has_speed_up_card_list, null, false);

            holder = new ViewHolder();
            holder.check = (ImageButton) convertView.findViewById(R.id.check);
            holder.imageView = (BaseNetworkImageView) convertView.findViewById(R.id.image_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.countView = (TextView) convertView.findViewById(R.id.count);
            holder.totalView = (TextView) convertView.findViewById(R.id.total);
            holder.button = (Button) convertView.findViewById(R.id.button);
            holder.cancelButton = (Button) convertView.findViewById(R.id.cancelbutton);
            holder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
            holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.bottom_layout);
            holder.coverLayout = (RelativeLayout) convertView.findViewById(R.id.cover_layout);
            holder.totalLayout = (LinearLayout) convertView.findViewById(R.id.total_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Count and cover are reset near the start of each bind because a reused row still carries
        // the state of the order it showed before.
        holder.countView.setVisibility(View.VISIBLE);

        OrderItem item = mList.get(position);
        holder.nameView.setText(item.getScore_goods_name());

        holder.countView.setText("数量：" + item.getQuantity());
        // String.valueOf turns any value into non-empty text, a null object into the word null, so
        // the total line is set on every bind. For example, a money of 9.9 gives the total label,
        // then 9.9, then the yuan unit.
        String money = String.valueOf(item.getOrder_money());
        if (!TextUtils.isEmpty(money)) {
            holder.totalView.setText("总价：" + money + "元");
        }
        // The loader is only called when the order has an image URL, with order_default_iv as its
        // placeholder.
        if (!TextUtils.isEmpty(item.getScore_goods_img())) {
            com.melritix.app.health.base.view.ImageLoader.getInstance().displayImage(item.getScore_goods_img(), holder.imageView, R.drawable.order_default_iv);
        }
        // The check button carries its order as its tag so its click listener can flip that
        // order's checked flag.
        holder.check.setTag(item);

        // Hidden on every bind; only the edit-mode branch below shows it again, for paid orders
        // not yet used.
        holder.coverLayout.setVisibility(View.GONE);

        // An empty listener still makes the cover clickable, so it takes the taps that land on it
        // instead of passing them to the views beneath.
        holder.coverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        // The listener captures this bind's item, so each bind replaces it with one that opens the
        // detail screen for the goods id of the order now shown.
        holder.totalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpeedCardDetailActivity.start(mContext, item.getScore_goods_id(), true);
            }
        });

        // Status 0 is an unpaid order: the pay and cancel buttons both show and the status reads
        // as waiting for payment, unless is_cancel below overrides it.
        if (item.getOrder_status() == 0) {
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.button.setText(R.string.pay);
            holder.statusTv.setText(R.string.pay_waiting);
            holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.background_blue));
            // The pay button reads its order back from the tag, so a reused row pays for the order
            // it now shows.
            holder.button.setTag(item);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderItem orderItem = (OrderItem) v.getTag();
                    OrderPayActivity.start(mContext, orderItem);
                }
            });

            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The network is checked before the confirm dialog opens; when offline only a
                    // toast shows and no request is sent.
                    if (NetworkUtils2.isNetworkAvailable(mContext)) {

                        new AlertDialog.Builder(mContext).setMessage(R.string.cancelorder_title).setPositiveButton(R.string.affirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                                ((MyOrderActivity) mContext).showLoading();
                                // Sends the cancel request with the signed-in user's id and token.
                                // Every outcome hides the loading indicator shown just before.
                                ApiManager.getInitialize(1).requestCancelOrder(UserUtils.getUserid(), UserUtils.getToken(), item.getOrder_id(), new JsonListener<String>() {
                                    @Override
                                    public void onSuccess(Object object) {

                                        ((MyOrderActivity) mContext).hideLoading();

                                        // Marking the item with is_cancel "12" means that once the
                                        // activity redraws it, the is_cancel check below shows
                                        // pay_cancel and hides the bottom actions.
                                        item.setIs_cancel("12");
                                        ((MyOrderActivity) mContext).updateOrder(item);

                                    }

                                    // Failure and error only hide the loading indicator. The item
                                    // keeps its state, so the order can be cancelled again.
                                    @Override
                                    public void onFail(JSONObject object) {
                                        ((MyOrderActivity) mContext).hideLoading();
                                    }

                                    @Override
                                    public void onError(VolleyError v) {
                                        ((MyOrderActivity) mContext).hideLoading();
                                    }
                                });
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        }).show();

                    } else {
                        ToastUtil.shortToast(R.string.net_error);
                    }
                }
            });

            // "11" shows pay_close and "12" shows pay_cancel, and both hide the bottom actions.
            // Any other value, an empty one too, shows them.
            if (!TextUtils.isEmpty(item.getIs_cancel())) {
                if (item.getIs_cancel().equals("11")) {
                    holder.statusTv.setText(R.string.pay_close);
                    holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.gray));
                    holder.bottomLayout.setVisibility(View.GONE);

                } else if (item.getIs_cancel().equals("12")) {
                    holder.statusTv.setText(R.string.pay_cancel);
                    holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.gray));
                    holder.bottomLayout.setVisibility(View.GONE);

                } else {
                    holder.bottomLayout.setVisibility(View.VISIBLE);
                }
            }


        } else if (item.getOrder_status() == 1) {
            // Status 1 is a paid order, so cancelling is not offered. The single button either
            // reads as used or lets the user use the goods.
            holder.cancelButton.setVisibility(View.GONE);
            if (item.isUsed()) {
                holder.button.setText(R.string.used);
                holder.bottomLayout.setVisibility(View.GONE);
                holder.statusTv.setText(R.string.used);
                holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.gray));
            } else {
                holder.button.setText(R.string.use);
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.statusTv.setText(R.string.pay_payalready);
                holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.background_blue));
            }
            // The listener is set on used orders too, but a click then does nothing because it
            // checks isUsed again at click time.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!item.isUsed()) {
                        //点击使用后的操作(post一个eventbus 更新 wifi 有效时间)
                        SpeedUpManager.useGoods(mContext, item.getScore_goods_name(), item.getTotal_time(), item.getQuantity(),
                                "money", String.valueOf(item.getOrder_id()), item.getPro_type(), new com.melritix.health.api.JsonListener() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        EventBusManager.postEvent(new WiFiRemainingTimeEvent());
                                        // The toast depends on whether the goods name contains the
                                        // card_tv string: a match gives use_success_live_card,
                                        // anything else gives use_success.
                                        if (item.getScore_goods_name().contains(mContext.getString(R.string.card_tv))) {
                                            ToastUtil.shortToast(R.string.use_success_live_card);
                                        } else {
                                            ToastUtil.shortToast(R.string.use_success);
                                        }
                                        ((BaseActivity) mContext).hideLoading();
                                        // The item is marked used before the activity gets it, so
                                        // a redraw puts it in the used branch above, with its
                                        // bottom actions hidden.
                                        item.setIsUsed(true);

                                        ((MyOrderActivity) mContext).updatePaidOrder(item);

                                    }

                                    // Failure only hides the loading indicator, while an error
                                    // also toasts use_fail. In both cases the item stays unused
                                    // and can be tried again.
                                    @Override
                                    public void onFail(JSONObject jsonObject) {
                                        ((BaseActivity) mContext).hideLoading();
                                    }

                                    @Override
                                    public void onError(VolleyError error) {
                                        ToastUtil.shortToast(R.string.use_fail);
                                        ((BaseActivity) mContext).hideLoading();
                                    }
                                });
                    }
                }
            });
        }

        if (isEditMode) {
            holder.check.setVisibility(View.VISIBLE);

            // The cover only goes over paid, unused orders; unpaid or used rows keep it hidden
            // from the reset above.
            if (item.getOrder_status() == 1 && !item.isUsed()) {
                holder.coverLayout.setVisibility(View.VISIBLE);
                // The cover takes the totals area's height as measured at bind time, so it matches
                // that area of the row.
                holder.coverLayout.getLayoutParams().height = holder.totalLayout.getHeight();
            }

            // The icon is set from the item's own flag on every bind because a reused row may
            // still show another order's checked state.
            if (item.isChecked()) {
                holder.check.setImageResource(R.drawable.score_ic_order_chedked);
            } else {
                holder.check.setImageResource(R.drawable.score_ic_order_unchecked);
            }

            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderItem orderItem = (OrderItem) v.getTag();
                    // Flips the flag on the item itself and swaps the icon in place without
                    // redrawing the list, so the state lives in the shared list's items.
                    if (orderItem.isChecked()) {
                        orderItem.setIsChecked(false);
                        ((ImageButton) v).setImageResource(R.drawable.score_ic_order_unchecked);
                    } else {
                        orderItem.setIsChecked(true);
                        ((ImageButton) v).setImageResource(R.drawable.score_ic_order_chedked);
                    }
                }
            });
        } else {
            holder.check.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void addAll(List<OrderItem> items) {
        // Appends to the shared list but does not notify the list, so the caller must call
        // notifyDataSetChanged for the new rows to appear.
        mList.addAll(items);
    }
}
