/*
 * Adapts a list of PayWay objects to rows that show each way's name and whether it is the chosen
 * one.
 */
package com.garlevel.app.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.health.api.modules.shop.bean.PayWay;
import com.garlevel.app.R;

import java.util.ArrayList;

/**
 * Rows of the pay ways: the name (with the balance for the balance way) and a check on the chosen
 * one.
 */
public class PayWayAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is held by reference, not copied, so changes the caller makes show up on the next
     * redraw.
     */
    private ArrayList<PayWay> payWays;

    public PayWayAdapter(Context context, ArrayList<PayWay> payWays) {
        this.context = context;
        this.payWays = payWays;
    }

    @Override
    public int getCount() {
        return payWays.size();
    }

    @Override
    public Object getItem(int position) {
        return payWays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the title and the check image are both set on every call, not only
        // after inflating.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_pay_way, parent, false);
        }
        // A way whose id is the string 3 gets its remaining money in brackets. For example, name
        // Balance with rest 12.50 shows Balance (12.50), while other ways show only the name.
        PayWay payWay = payWays.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText("3".equals(payWay.getId())
                ? payWay.getPay_name() + " (" + payWay.getRest_money() + ")" : payWay.getPay_name());
        ((ImageView) convertView.findViewById(R.id.check)).setImageResource(payWay.isCheck() ? R.drawable.tv_pay_checked : R.drawable.tv_pay_unchecked);
        return convertView;
    }
}
