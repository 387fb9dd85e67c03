/*
 * Adapts a list of ReceiptAddress objects to rows with the name, the phone number and the address.
 * Each row also has a mark image that is checked for the default address and hidden in edit mode.
 */
package com.garlevel.app.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.health.api.modules.shop.bean.ReceiptAddress;
import com.garlevel.app.R;

import java.util.ArrayList;

/**
 * Rows of the receipt address list: name, phone and the whole address; the default (chosen)
 * address is checked; in edit mode no row shows the check.
 */
public class ReceiptAddressAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so the rows show whatever the caller's list holds when they are drawn.
     */
    private ArrayList<ReceiptAddress> addresses;

    public ReceiptAddressAdapter(Context context, ArrayList<ReceiptAddress> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still carries the old values, so every text, the mark's image and its
        // visibility are set again for each position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_receipt_address, parent, false);
        }
        // The address text joins province, city, area and street with nothing between them. For
        // example, A, B, C and D give ABCD.
        ReceiptAddress address = addresses.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(address.getName());
        ((TextView) convertView.findViewById(R.id.phone)).setText(address.getMsisdn());
        ((TextView) convertView.findViewById(R.id.address)).setText(address.getProvince() + address.getCity() + address.getArea() + address.getStreet());
        ImageView select = (ImageView) convertView.findViewById(R.id.select);
        // Editing rows use GONE rather than INVISIBLE, so the image takes up no room.
        select.setVisibility(address.isEditor() ? View.GONE : View.VISIBLE);
        // Only the exact string 1 counts as default. Any other value, null included, shows the
        // unchecked image.
        select.setImageResource("1".equals(address.getIs_default_address()) ? R.drawable.tv_pay_checked : R.drawable.tv_pay_unchecked);
        return convertView;
    }
}
