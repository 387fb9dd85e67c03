/*
 * Shows goods for cash purchase as list rows, each with a name, a current price, an optional
 * earlier price and an icon chosen from the name. getView reuses rows through a ViewHolder kept as
 * the row's tag and reads each GoodsInfo by position from the list passed to the constructor.
 */
package com.garlevel.app.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevel.app.R;
import com.garlevel.app.score.bean.GoodsInfo;
import com.garlevel.app.utils.AppUtil;

import java.util.List;

public class ScoreBuyAdapter extends BaseAdapter {


    static class ViewHolder {
        public TextView nameView;
        public TextView newprice_tv;
        public TextView oldprice_tv;
        public Button exchangeBt;
        public ImageView iv;

    }

    /**
     * Kept by reference from the constructor; the adapter only reads from it.
     */
    private List<GoodsInfo> mList = null;
    private LayoutInflater mInflater = null;
    private ViewHolder holder;
    private Context mContext;

    //构造函数
    public ScoreBuyAdapter(Context context, List<GoodsInfo> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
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
        // The position serves as the id, so ids follow the list order rather than any goods id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.scorebuyadapter, null, false);

            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.newprice_tv = (TextView) convertView.findViewById(R.id.newprice_tv);
            holder.oldprice_tv = (TextView) convertView.findViewById(R.id.oldprice_tv);
            holder.exchangeBt = (Button) convertView.findViewById(R.id.exchange_bt);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsInfo goodsInfo = mList.get(position);

        // The current price is the money formatted by AppUtil.formatPrecision followed by the
        // score_yuan unit string.
        String cash_score = AppUtil.formatPrecision(goodsInfo.getMoney()) + mContext.getString(R.string.score_yuan);
        holder.nameView.setText(goodsInfo.getName());
        holder.newprice_tv.setText(cash_score);
        // The old price is the pre-saved one; a goods without it shows none.
        holder.oldprice_tv.setText(goodsInfo.pre_money == null ? "" : AppUtil.formatPrecision(goodsInfo.pre_money) + mContext.getString(R.string.score_yuan));

        // Clearing the image first stops a reused row from keeping the previous goods' icon when
        // this name matches none of the card words below.
        holder.iv.setImageDrawable(null);
        if (goodsInfo.getName() != null) {
            // Words are tested in the order hour, day, week, month, year and the first match wins.
            // A name holding both the hour and day words gets the hour icon; a null name leaves
            // the image empty.
            if (goodsInfo.getName().contains(mContext.getString(R.string.card_hour))) {
                holder.iv.setImageResource(R.drawable.card_hour);
            } else if (goodsInfo.getName().contains(mContext.getString(R.string.card_day))) {
                holder.iv.setImageResource(R.drawable.card_day);
            } else if (goodsInfo.getName().contains(mContext.getString(R.string.card_week))) {
                holder.iv.setImageResource(R.drawable.card_week);
            } else if (goodsInfo.getName().contains(mContext.getString(R.string.card_month))) {
                holder.iv.setImageResource(R.drawable.card_month);
            } else if (goodsInfo.getName().contains(mContext.getString(R.string.card_year))) {
                holder.iv.setImageResource(R.drawable.card_year);
            }
        }

        return convertView;
    }

}
