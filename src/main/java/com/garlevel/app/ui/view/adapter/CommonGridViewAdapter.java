/*
 * Binds a list of ImagePreview items into grid cells for one product type, which is fixed at
 * construction. getView inflates a cell once, caches its views in a ViewHolder stored as the
 * view's tag, and on reuse reads them back from that tag. Three constructor flags decide whether
 * the name, detail and download-count texts show. Every bind resizes the photo for the product
 * type and loads the preview URL through the shared ImageLoader. setList swaps the backing list
 * that getCount, getItem and getView all read.
 */
package com.garlevel.app.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlevel.app.R;
import com.melritix.health.api.bean.App;
import com.melritix.health.api.bean.ImagePreview;
import com.melritix.health.api.bean.Product;
import com.melritix.app.health.base.view.ImageLoader;
import com.garlevel.app.utils.ViewUtil;
import com.melritix.app.health.base.view.BaseNetworkImageView;

import java.util.List;

public class CommonGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing data. It must be non-null, since getCount and getItem call it directly.
     */
    private List<ImagePreview> list;
    private Product.ProductType mProductType;
    private boolean mShowName;
    private boolean mShowDetail;
    private boolean mShowDownloadCount;

    public CommonGridViewAdapter(Context context, List<ImagePreview> list,
            Product.ProductType type, boolean showName, boolean showDetail,
            boolean showDownloadCount) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.list = list;
        mProductType = type;
        mShowName = showName;
        mShowDetail = showDetail;
        mShowDownloadCount = showDownloadCount;
    }

    /**
     * Only replaces the reference; the grid shows the new rows after the caller runs
     * notifyDataSetChanged.
     */
    public void setList(List<ImagePreview> list) {
        this.list = list;
    }

    public int getCount() {
        return list.size();
    }

    public ImagePreview getItem(int position) {
        return list.get(position);
    }

    /**
     * The id is the row position itself, so ids shift whenever the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView,
            final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_common_gridview,
                    parent, false);
            holder.mIvPhoto = (BaseNetworkImageView) convertView
                    .findViewById(R.id.iv_photo);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            // Visibility is set only when a cell is inflated. This holds because the three flags
            // are fixed for the adapter's lifetime, so a recycled cell already carries the right
            // settings.
            holder.mTvName.setVisibility(mShowName ? View.VISIBLE : View.GONE);
            holder.mTvDetail = (TextView) convertView
                    .findViewById(R.id.tv_detail);
            holder.mTvDetail
                    .setVisibility(mShowDetail ? View.VISIBLE : View.GONE);
            holder.mTvDownloadCount = (TextView) convertView
                    .findViewById(R.id.tv_download_count);
            holder.mTvDownloadCount
                    .setVisibility(mShowDownloadCount ? View.VISIBLE
                            : View.GONE);
            // The holder rides on the view's tag so the else branch can skip findViewById on
            // recycled cells.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs on every bind, recycled cells included, so the photo size always matches
        // mProductType.
        ViewUtil.changeProductViewSize(holder.mIvPhoto, mProductType);

        ImagePreview t = list.get(position);
        String imageUrl = t.getImg_url();

        // A null URL leaves the photo as it was. APPLICATION, GAME and VIDEO all load the URL with
        // the App default resource as placeholder, and any other type loads nothing.
        if (imageUrl != null) {
            switch (mProductType) {
                case APPLICATION:
                    ImageLoader.getInstance().displayImage(
                            imageUrl,
                            holder.mIvPhoto,
                            new App().getDefaultResourceId());
                    break;
                case GAME:
                    ImageLoader.getInstance().displayImage(
                            imageUrl,
                            holder.mIvPhoto,
                            new App().getDefaultResourceId());
                    break;
                case VIDEO:
                    ImageLoader.getInstance().displayImage(
                            imageUrl,
                            holder.mIvPhoto,
                            new App().getDefaultResourceId());
                    break;
                default:
                    break;
            }
        }

        return convertView;
    }

    final class ViewHolder {

        public TextView mTvName;
        public BaseNetworkImageView mIvPhoto;
        public TextView mTvDetail;
        public TextView mTvDownloadCount;
    }
}
