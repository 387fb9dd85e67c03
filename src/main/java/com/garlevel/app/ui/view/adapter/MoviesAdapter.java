/*
 * Fills rows of a product list, with two switches that change each row: the adapter type, which in
 * rank mode adds a numbered badge, and check mode, which adds a button that toggles each product's
 * checked flag in place. The list is set through setProducts and held as given, and getCount
 * treats null as empty. getView reuses the recycled row when there is one and sets each managed
 * field and visibility again on every bind, because a reused row still shows the previous product.
 */
package com.garlevel.app.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.bean.Tag;
import com.garlevel.app.R;
import com.garlevel.app.utils.CalculateUtil;
import com.garlevel.app.session.ViewFinder;

import java.util.List;

public class MoviesAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Product> products;
    /**
     * When true, each row shows a check button bound to its product's checked flag.
     */
    private boolean checkMode = false;
    /***列表适配器类型
     * */
    private NovelAdapterType adapterType = NovelAdapterType.defaultType;

    public MoviesAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public NovelAdapterType getAdapterType() {
        return adapterType;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the list directly, so it throws for a null list; the list view only asks for
        // positions below getCount.
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is used as is; only a null one causes inflation.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_movies, null);
        }
        BaseNetworkImageView iv_post = (BaseNetworkImageView) ViewFinder.find(view, R.id.iv_post);
        TextView tv_name = (TextView) ViewFinder.find(view, R.id.tv_name);
        TextView tv_label = (TextView) ViewFinder.find(view, R.id.tv_label);
        TextView tv_status = (TextView) ViewFinder.find(view, R.id.tv_status);
        TextView tv_size = (TextView) ViewFinder.find(view, R.id.tv_size);
        TextView tv_player = (TextView) ViewFinder.find(view, R.id.tv_player);
        TextView tv_remark = (TextView) ViewFinder.find(view, R.id.tv_remark);
        TextView tv_num = (TextView) ViewFinder.find(view, R.id.tv_num);
        View tv_fast = ViewFinder.find(view, R.id.tv_fast);
        TextView tv_no = (TextView) ViewFinder.find(view, R.id.tv_no);
        final ImageView mCheckStatus = (ImageButton) view.findViewById(R.id.check);
        // Final so the check button listener below toggles this exact product object.
        final Product product = products.get(position);

        ImageLoader.getInstance().displayImage(product.getImg_url(), iv_post, R.drawable.icon_default_rectangle);
        tv_name.setText(product.getProduct_name());
        /*标签的内容分两种解析格式，分两种情况进行处理*/
        if (product.getTag_string() != null) {
            tv_label.setText(product.getTag_string());
            tv_label.setVisibility(View.VISIBLE);
        } else {
            tv_label.setVisibility(View.GONE);
        }
        // The tag list runs second, so when present it overrides tag_string; the label is hidden
        // only when both are null, e.g. tag_string "x" with tags A gives "A ".
        if (product.getTag() != null) {
            String tagString = "";
            for (Tag item : product.getTag()) {
                tagString += item.getTag_name() + " ";
            }
            tv_label.setText(tagString);
            tv_label.setVisibility(View.VISIBLE);
        } else if (product.getTag_string() == null) {
            tv_label.setVisibility(View.GONE);
        }
        // The status text is the same fixed string for every row.
        tv_status.setText("已完结");
        tv_size.setText(StringUtils.getString(R.string.product_details_total_size,
                CalculateUtil.getFileSize(product.getFile_totalsize() + "")));
        // The author line appears only when an author is set, and is hidden again on reused rows
        // otherwise.
        if (product.getProduct_author() != null) {
            tv_player.setText("作者:" + product.getProduct_author());
            tv_player.setVisibility(View.VISIBLE);
        } else {
            tv_player.setVisibility(View.GONE);
        }
        if (product.getRemark() != null) {
            tv_remark.setText(product.getRemark());
            tv_remark.setVisibility(View.VISIBLE);
        } else {
            tv_remark.setVisibility(View.GONE);
        }
        tv_num.setText(StringUtils.getString(R.string.product_details_download_times,
                CalculateUtil.formatDownLoadNum(product.getDownload_count())));
        tv_num.setVisibility(View.VISIBLE);

        // The fast badge is hidden only for exactly "0", though the rank block below shows it
        // anyway.
        if (product.getIs_speed().equals("0")) {
            tv_fast.setVisibility(View.GONE);
        } else {
            tv_fast.setVisibility(View.VISIBLE);
        }
        if (getAdapterType() == NovelAdapterType.rank) { //排行榜
            if (position < 3) {//排名前三特殊处理
                // Positions 0, 1 and 2 get the top badge background, and since the text is
                // position plus one they read 1 to 3.
                tv_no.setBackgroundResource(R.drawable.icon_rank_badge_top_bg);
            } else {
                tv_no.setBackgroundResource(R.drawable.icon_rank_badge_bg);
            }
            tv_fast.setVisibility(View.VISIBLE);
            tv_no.setText(String.valueOf(position + 1));//排名
            tv_no.setVisibility(View.VISIBLE);
        }
        if (checkMode) {//多选编辑模式
            mCheckStatus.setVisibility(View.VISIBLE);
            // The icon is set from the flag on every bind, since a reused row may still show
            // another product's state.
            if (product.isChecked()) {
                mCheckStatus.setImageResource(R.drawable.score_ic_order_chedked);
            } else {
                mCheckStatus.setImageResource(R.drawable.score_ic_order_unchecked);
            }
            // Flips the flag and updates only the tapped button, without a data-set change, so no
            // other row is redrawn.
            mCheckStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (product.isChecked()) {
                        product.setChecked(false);
                        ((ImageButton) v).setImageResource(R.drawable.score_ic_order_unchecked);
                    } else {
                        product.setChecked(true);
                        ((ImageButton) v).setImageResource(R.drawable.score_ic_order_chedked);
                    }
                }
            });
        } else {
            // While gone the button takes no taps, so its old listener cannot change any product.
            mCheckStatus.setVisibility(View.GONE);
        }
        return view;
    }

    /**********************************************************************
     * 〈小说列表适配器类型 〉
     **********************************************************************/

    public static enum NovelAdapterType {
        /**
         * Only rank is checked in getView, so defaultType and newArrivals give the same rows.
         */
        defaultType, rank, newArrivals
// 适配器的类型有，默认的，排行成的，新品的
    }

}
