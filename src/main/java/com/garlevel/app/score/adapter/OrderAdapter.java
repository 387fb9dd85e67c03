/*
 * Draws each points-shop order in the caller's list as a recycled row with its goods, quantity,
 * total, picture and a status label. The label and the pay button follow the order's status and
 * cancel flag. In delete mode the pay button hides and a check button shows, toggling the order's
 * own checked flag. The list is held, not copied, so the caller's later changes show on the next
 * redraw.
 */
package com.garlevel.app.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garlevel.app.R;
import com.garlevel.app.score.activity.OrderPayActivity;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.OrderItem;

import java.util.LinkedList;

/**
 * The points-shop order rows: goods, quantity and total; an unpaid order that is not cancelled
 * offers payment, and in delete mode each row carries a check that marks its order.
 */
public class OrderAdapter extends BaseAdapter {

    private final Context mContext;
    private final LinkedList<OrderItem> mList;
    /**
     * Read only in getView, so a change shows the next time rows are drawn.
     */
    private boolean deleteMode;

    public OrderAdapter(Context context, LinkedList<OrderItem> list) {
        mContext = context;
        mList = list;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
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
            // A new row is inflated only when no recycled one is offered.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_has_speed_up_card_list, parent, false);
        }
        final OrderItem item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getScore_goods_name());
        ((TextView) convertView.findViewById(R.id.count)).setText("数量：" + item.getQuantity());
        ((TextView) convertView.findViewById(R.id.total)).setText("总价：" + item.getOrder_money() + "元");
        ImageLoader.getInstance().displayImage(item.getScore_goods_img(),
                (BaseNetworkImageView) convertView.findViewById(R.id.image_view), R.drawable.order_default_iv);

        // Example: status 0 with is_cancel "1" counts as cancelled, not unpaid, so it gets no pay
        // button.
        boolean unpaid = item.getOrder_status() == 0 && !"1".equals(item.getIs_cancel());
        TextView statusTv = (TextView) convertView.findViewById(R.id.status_tv);
        // Label order: cancelled first, then unpaid, then used, else paid.
        statusTv.setText("1".equals(item.getIs_cancel()) ? "已取消" : unpaid ? "待支付" : item.isUsed() ? "已使用" : "已支付");
        Button payButton = (Button) convertView.findViewById(R.id.button);
        payButton.setVisibility(unpaid && !deleteMode ? View.VISIBLE : View.GONE);
        // Listeners are set on every bind so a recycled row acts on its current order.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderPayActivity.start(mContext, item);
            }
        });

        final ImageButton check = (ImageButton) convertView.findViewById(R.id.check);
        check.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        check.setImageResource(item.isChecked() ? R.drawable.score_ic_order_chedked : R.drawable.score_ic_order_unchecked);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the OrderItem, so the mark survives recycling and the caller
                // can collect checked orders from its list.
                item.setIsChecked(!item.isChecked());
                check.setImageResource(item.isChecked() ? R.drawable.score_ic_order_chedked : R.drawable.score_ic_order_unchecked);
            }
        });
        return convertView;
    }
}
