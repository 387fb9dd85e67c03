/*
 * Fills list rows for downloadable products: each row shows an icon, name, formatted file size, an
 * optional reward-points line and an editor remark, plus a download control when the product has a
 * download URL. getView inflates a row once, caches its child views in a ViewHolder stored as the
 * row's tag, and rebinds that holder for each position. Each field is therefore set or cleared on
 * every call, so a recycled row never keeps the previous product's data.
 */
package com.garlevel.app.score.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlevel.app.R;
import com.melritix.health.api.bean.App;
import com.melritix.health.api.bean.Product;
import com.garlevel.app.download.view.DownloadLayout;
import com.melritix.app.health.base.view.ImageLoader;
import com.garlevel.app.score.bean.ScoreApp;
import com.garlevel.app.score.bean.ScoreGame;
import com.garlevel.app.utils.CalculateUtil;
import com.garlevel.app.utils.ProductUtil;
import com.melritix.app.health.base.view.BaseNetworkImageView;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference; getCount and getItem read it directly, so it must not
     * be null, and positions are the list's own indices.
     */
    List<? extends Product> mList = null;
    private LayoutInflater mInflater = null;
    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound.
     */
    private ViewHolder holder;
    private Context mContext;
    private boolean isEdit;

    public AppListAdapter(Context context, List<? extends Product> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available; otherwise the holder in the tag
        // gives the child views without repeated lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.score_item_app_list, parent, false);
            holder = new ViewHolder();
            holder.ivIcon = (BaseNetworkImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvSize = (TextView) convertView.findViewById(R.id.tv_label);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tv_score);
            holder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.downloadLayout = (DownloadLayout) convertView.findViewById(R.id.download);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Product product = (Product) getItem(position);
        if (product.getImg_url() != null) {
            // The icon branch casts to App to get its default image, so any product with an image
            // URL is expected to be an App.
            ImageLoader.getInstance().displayImage(product.getImg_url(), holder.ivIcon, ((App) product).getDefaultResourceId());
        }
        holder.tvName.setText(product.getProduct_name());
        // The byte total is turned into a string before CalculateUtil formats it for the size
        // label.
        holder.tvSize.setText("大小：" + CalculateUtil.getFileSize(String.valueOf(product.getFile_totalsize())));
        String score = null;
        // Only ScoreApp and ScoreGame carry a score; for any other product score stays null and
        // the label is cleared below.
        if (product instanceof ScoreApp) {
            score = ((ScoreApp) product).getPro_score();
        } else if (product instanceof ScoreGame) {
            score = ((ScoreGame) product).getPro_score();
        }
        if (!TextUtils.isEmpty(score)) {
            SpannableString spScore = new SpannableString("奖励积分：" + score);
            // The prefix is five characters long, so the span from index 5 to the end colors only
            // the score value, e.g. just "30" in "奖励积分：30".
            spScore.setSpan(new ForegroundColorSpan(ColorUtil.getInstance().getColorRed()), 5, spScore.length(), 0);
            holder.tvScore.setText(spScore);
        } else {
            // Clearing is needed because a recycled row may still show the previous product's
            // score.
            holder.tvScore.setText("");
        }

        holder.tvRemark.setText(product.getEditor_remark());
        // 下载控件
        if (product.getDownload_url() != null) {
            ProductUtil.initProduct(product, product.getDownload_url());
            holder.downloadLayout.setProduct(product, true);
            holder.downloadLayout.setVisibility(View.VISIBLE);
        } else {
            // App url为空时, 不允许下载
            holder.downloadLayout.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        public BaseNetworkImageView ivIcon;
        public TextView tvName;
        public TextView tvSize;
        public TextView tvTag;
        public TextView tvScore;
        public TextView tvRemark;
        public DownloadLayout downloadLayout;
    }

}
