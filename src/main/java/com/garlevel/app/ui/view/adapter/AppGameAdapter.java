/*
 * Backs a list of app entries: the owner hands in the list through setApps, getCount sizes the
 * list from it, and getView fills each row from the entry at its position, read through
 * getProduct. Rows reuse a recycled view when one is given, so every field and visibility is set
 * again on each call. An entry with a download URL is prepared with ProductUtil and shown in an
 * embedded download control; any other entry has that control hidden. A tap on a row opens the
 * detail screen with the entry's id, type and name.
 */
package com.garlevel.app.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.App;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.bean.Tag;
import com.garlevel.app.R;
import com.garlevel.app.apps.AppDetailActivity;
import com.garlevel.app.utils.CalculateUtil;
import com.garlevel.app.utils.ProductUtil;
import com.garlevel.app.session.ViewFinder;
import com.garlevel.app.download.view.DownloadLayout;

import java.util.List;

public class AppGameAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater inflater;
    /**
     * Held as given, not copied, and null until setApps is called; getCount reports that as zero
     * rows.
     */
    private List<App> apps;

    public AppGameAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the App element through its Product type, and throws if the list is null or the
     * position is outside it.
     */
    public Product getProduct(int position) {
        return apps.get(position);
    }

    /**
     * The list view sees the new list only after the owner calls notifyDataSetChanged, which this
     * method does not do.
     */
    public void setApps(List<App> apps) {
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an entry's id changes when entries before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {
        // The row is inflated against the parent without attaching, so the parent's layout params
        // apply and the ListView adds the row itself.
        if (rowView == null) {
            // inflate the layout
            rowView = inflater.inflate(R.layout.item_app_list, parent, false);
        }
        BaseNetworkImageView imgview_head = (BaseNetworkImageView) ViewFinder.find(rowView, R.id.imgview_head);
        View tv_game_fast = ViewFinder.find(rowView, R.id.tv_game_fast);
        TextView tv_game_name = (TextView) ViewFinder.find(rowView, R.id.tv_game_name);
        TextView tv_game_tag = (TextView) ViewFinder.find(rowView, R.id.tv_game_tag);
        TextView tv_game_size = (TextView) ViewFinder.find(rowView, R.id.tv_game_size);
        TextView tv_game_info = (TextView) ViewFinder.find(rowView, R.id.tv_game_info);
        // A row recycled from a downloadable entry must have its download control hidden again,
        // which the else branch does.
        if (getProduct(position).getDownload_url() != null) {
            ProductUtil.initProduct(getProduct(position), getProduct(position).getDownload_url());
            DownloadLayout downloadLayout = (DownloadLayout) ViewFinder.find(rowView, R.id.item_app_download);
            downloadLayout.setProduct(getProduct(position), true);
            downloadLayout.setVisibility(View.VISIBLE);
        } else {
            ViewFinder.find(rowView, R.id.item_app_download).setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(getProduct(position).getImg_url(), imgview_head,
                R.drawable.icon_square);
        tv_game_name.setText(getProduct(position).getProduct_name());
        tv_game_info.setText(getProduct(position).getEditor_remark());
        // Tag names are joined with a trailing space after each, so tags A and B give "A B "; with
        // no tag list the line shows the formatted download count instead.
        String tagString = "";
        if (getProduct(position).getTag() != null) {
            for (Tag item : getProduct(position).getTag()) {
                tagString += item.getTag_name() + " ";
            }
            tv_game_tag.setText(tagString);
        } else {
            tv_game_tag.setText(StringUtils.getString(R.string.product_details_download_times, CalculateUtil.formatDownLoadNum(getProduct(position).getDownload_count())));
        }
        // The numeric total size is turned into a string by appending an empty string, then
        // formatted by CalculateUtil.
        tv_game_size.setText(StringUtils.getString(R.string.product_details_total_size, CalculateUtil.getFileSize(getProduct(position).getFile_totalsize() + "")));
        // The fast badge is hidden only when the flag is exactly "0"; any other value shows it.
        if (getProduct(position).getIs_speed().equals("0")) {
            tv_game_fast.setVisibility(View.GONE);
        } else {
            tv_game_fast.setVisibility(View.VISIBLE);
        }
        // A new listener replaces the row's old one on each bind, and it looks the entry up again
        // at click time, so it reads whatever the list holds at that position then.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDetailActivity.start(context, getProduct(position).getProduct_id(), getProduct(position).getProduct_type(), getProduct(position).getProduct_name());
            }
        });
        return rowView;
    }
}
