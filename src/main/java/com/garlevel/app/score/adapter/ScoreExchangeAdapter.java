/*
 * Shows shop goods as list rows in one of two modes, chosen for all rows by goods_isBuy. Buy mode
 * shows a cash price, a struck-through earlier price and a buy button, while exchange mode shows a
 * points cost and an exchange button. Rows are reused through a ViewHolder stored as the tag. Each
 * bind shows its own mode's views and hides the other mode's, so a reused row only shows the
 * current mode.
 */
package com.garlevel.app.score.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlevel.app.R;
import com.melritix.health.api.modules.shop.bean.GoodsInfo;
import com.garlevel.app.utils.AppUtil;
import com.melritix.app.health.base.view.BaseNetworkImageView;

import java.util.List;

public class ScoreExchangeAdapter extends BaseAdapter {

    /**
     * A public mode flag that applies to every row; a change only shows once rows are bound again.
     */
    public boolean goods_isBuy;

    public void setGoods_isBuy(boolean goods_isBuy) {
        this.goods_isBuy = goods_isBuy;
    }

    static class ViewHolder {
        public TextView nameView;
        public TextView countView;
        public TextView newprice_tv;
        public TextView oldprice_tv;
        public LinearLayout price_layout;
        public Button exchangeBt;
        public BaseNetworkImageView iv;
    }

    private List<GoodsInfo> mList = null;
    private LayoutInflater mInflater = null;
    private ViewHolder holder;
    private Context mContext;

    //构造函数
    public ScoreExchangeAdapter(Context context, List<GoodsInfo> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.scoreexchangeadapter, null, false);

            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.countView = (TextView) convertView.findViewById(R.id.count);
            holder.exchangeBt = (Button) convertView.findViewById(R.id.exchange_bt);
            holder.newprice_tv = (TextView) convertView.findViewById(R.id.newprice_tv);
            holder.oldprice_tv = (TextView) convertView.findViewById(R.id.oldprice_tv);
            holder.price_layout = (LinearLayout) convertView.findViewById(R.id.price_layout);
            holder.iv = (BaseNetworkImageView) convertView.findViewById(R.id.iv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsInfo goodsInfo = mList.get(position);
        if (goods_isBuy) {
            holder.countView.setVisibility(View.GONE);
            holder.price_layout.setVisibility(View.VISIBLE);
            // The earlier price stays empty when pre_money is null, so the strike-through is drawn
            // over no text.
            String oldprice = "";
            if (goodsInfo.pre_money != null) {
                // score_oldprice serves as the format string, with the formatted pre_money as its
                // argument.
                oldprice = String.format(mContext.getString(R.string.score_oldprice), AppUtil.formatPrecision(goodsInfo.pre_money));
            }
            String newprice = AppUtil.formatPrecision(goodsInfo.getMoney()) + mContext.getString(R.string.score_yuan);
            holder.newprice_tv.setText(newprice);
            holder.oldprice_tv.setText(oldprice);
            // OR-ing the strike flag into the paint's current flags keeps its other flags, and
            // setting it again on a reused row changes nothing.
            holder.oldprice_tv.getPaint().setFlags(holder.oldprice_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.exchangeBt.setText(mContext.getString(R.string.buy_now));
            // Buy mode loads the money image URL and exchange mode the plain image URL. Each uses
            // card_default as its placeholder and loads only when its URL is non-empty.
            if (!TextUtils.isEmpty(goodsInfo.getMoney_img_simple_url())) {
                com.melritix.app.health.base.view.ImageLoader.getInstance().displayImage(goodsInfo.getMoney_img_simple_url(), holder.iv, R.drawable.card_default);
            }
        } else {
            holder.countView.setVisibility(View.VISIBLE);
            holder.price_layout.setVisibility(View.GONE);
            // The points cost is the score formatted by AppUtil.formatPrecision followed by the
            // score string.
            String score = AppUtil.formatPrecision(goodsInfo.getScore()) + mContext.getString(R.string.score);
            holder.countView.setText(score);
            holder.exchangeBt.setText(mContext.getString(R.string.exchange_now));
            if (!TextUtils.isEmpty(goodsInfo.getImg_simple_url())) {
                com.melritix.app.health.base.view.ImageLoader.getInstance().displayImage(goodsInfo.getImg_simple_url(), holder.iv, R.drawable.card_default);
            }
        }
        // Set after the branch because both modes show the name.
        holder.nameView.setText(goodsInfo.getName());

        return convertView;
    }
}
