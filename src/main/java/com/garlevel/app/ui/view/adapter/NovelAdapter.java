/*
 * Shows novel Products as list rows, optionally as a numbered ranking and optionally with check
 * marks for selecting rows. The caller supplies data through setNovelDataList, picks the row style
 * with setType and toggles selection with setEditMode. getView reads all three each time a row is
 * bound. Views inside a row are looked up through ViewHolderUtil instead of a holder class.
 * Selection state lives on each Product via setChecked, so it survives view recycling and can be
 * read back from getNovelDataList.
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

import com.garlevel.app.R;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.bean.Tag;
import com.melritix.app.health.base.view.ImageLoader;
import com.garlevel.app.utils.CalculateUtil;
import com.garlevel.app.utils.StringUtil;
import com.garlevel.app.utils.ViewHolderUtil;
import com.melritix.app.health.base.view.BaseNetworkImageView;

import java.util.List;

public class NovelAdapter extends BaseAdapter {

    private    List<Product> mNovelDataList;

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * When true, getView shows a check control on each row that flips the product's checked flag.
     */
    private boolean isEditMode=false;

    /**
     * Only rank changes how rows are drawn; defaultType and newArrivals render the same way here.
     */
    public static enum NovelAdapterType{
        defaultType,rank,newArrivals
    }

    private NovelAdapterType mType=NovelAdapterType.defaultType;


    public NovelAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public int getCount() {
        // A null list counts as empty, so the list view can be attached before data arrives.
        return mNovelDataList == null ? 0 : mNovelDataList.size();
    }

    /**
     * Each field is rewritten on every bind because the view may come from a recycled row that
     * showed another product.
     */
    public View getView(int position, View view, ViewGroup arg2) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_novel, null);
        }
        BaseNetworkImageView headView = ViewHolderUtil.get(view, R.id.iv_post);
        TextView nameView = ViewHolderUtil.get(view, R.id.tv_name);
        TextView tagView = ViewHolderUtil.get(view, R.id.tv_label);
        TextView statusView = ViewHolderUtil.get(view, R.id.tv_status);
        TextView sizeView = ViewHolderUtil.get(view, R.id.tv_size);
        TextView authorView = ViewHolderUtil.get(view, R.id.tv_player);
        TextView descView = ViewHolderUtil.get(view, R.id.tv_remark);
        TextView tv_num = ViewHolderUtil.get(view, R.id.tv_num);
        View mFastDownIcon = ViewHolderUtil.get(view, R.id.tv_fast);
        TextView mNoView=ViewHolderUtil.get(view, R.id.tv_no);
        // The check view is cast to ImageButton, so the layout's check id must be an ImageButton.
        final ImageView checkImageView=(ImageButton) view.findViewById(R.id.check);
        final Product product = mNovelDataList.get(position);
        ImageLoader.getInstance().displayImage(
                product.getImg_url(), headView, R.drawable.icon_default_rectangle);
        nameView.setText(product.getProduct_name());
        // The label set here is overridden by the tag-list block below. When getTag() is null the
        // tag_string label stays shown.
        if (product.getTag_string() != null) {
            tagView.setText(product.getTag_string());
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }
        if (product.getTag() != null) {
            // Each tag name is followed by a space, so tags "a" and "b" give "a b ".
            String tag = "";
            for (Tag item : product.getTag()) {
                tag += item.getTag_name() + " ";
            }
            tagView.setText(tag);
            tagView.setVisibility(View.VISIBLE);
        } else if (product.getTag_string() == null) {
            tagView.setVisibility(View.GONE);
        }
        // The status text is the same fixed string for every row, whatever the product.
        statusView.setText("已完结");
        // The total size goes through string concatenation before CalculateUtil formats it, so a
        // value of 2048 is passed as "2048".
        sizeView.setText(StringUtil.format(R.string.product_details_total_size,
                CalculateUtil.getFileSize(product.getFile_totalsize() + "")));
        if (product.getProduct_author() != null) {
            authorView.setText("作者:" + product.getProduct_author());
            authorView.setVisibility(View.VISIBLE);
        } else {
            authorView.setVisibility(View.GONE);
        }
        if (product.getRemark() != null) {
            descView.setText(product.getRemark());
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }
        tv_num.setText(StringUtil.format(R.string.product_details_download_times,
                CalculateUtil.formatDownLoadNum(product.getDownload_count())));
        tv_num.setVisibility(View.VISIBLE);
        // getIs_speed must be non-null. "0" hides the fast-download icon and any other value shows
        // it.
        if (product.getIs_speed().equals("0")) {
            mFastDownIcon.setVisibility(View.GONE);
        } else {
            mFastDownIcon.setVisibility(View.VISIBLE);
        }
        
        // Rank rows get a number badge. Positions 0 to 2 use the top badge background and later
        // ones the plain one, and the text is the position plus one, so position 4 shows "5". The
        // fast icon is forced visible in this mode whatever is_speed says.
        if(getType()==NovelAdapterType.rank)
        {
            if(position<3)
            {
                mNoView.setBackgroundResource(R.drawable.icon_rank_badge_top_bg);
            }
            else
            {
                mNoView.setBackgroundResource(R.drawable.icon_rank_badge_bg);
            }
            mFastDownIcon.setVisibility(View.VISIBLE);
            mNoView.setText(String.valueOf(position+1));
            mNoView.setVisibility(View.VISIBLE);
        }
        
        if(isEditMode)
        {
            checkImageView.setVisibility(View.VISIBLE);
            if(product.isChecked())
            {
                checkImageView.setImageResource(R.drawable.score_ic_order_chedked);
            }
            else
            {
                checkImageView.setImageResource(R.drawable.score_ic_order_unchecked);
            }
            // The listener closes over this row's product, so a tap updates that product's flag
            // and the button image directly, without a data-set refresh.
            checkImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(product.isChecked())
                    {
                        product.setChecked(false);
                        ((ImageButton)v).setImageResource(R.drawable.score_ic_order_unchecked);;
                    }
                    else
                    {
                        product.setChecked(true);
                        ((ImageButton)v).setImageResource(R.drawable.score_ic_order_chedked);
                    }
                }
            });
        }
        else
        {
            checkImageView.setVisibility(View.GONE);
        }
        return view;
    }

    public Object getItem(int arg0) {
        return mNovelDataList.get(arg0);
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int arg0) {
        return 0;
    }

    public List<Product> getNovelDataList() {
        return mNovelDataList;
    }

    public void setNovelDataList(List<Product> mNovelDataList) {
        this.mNovelDataList = mNovelDataList;
    }

    public NovelAdapterType getType() {
        return mType;
    }

    public void setType(NovelAdapterType mType) {
        this.mType = mType;
    }

    /**
     * Only stores the flag. Rows change once the list is redrawn, for example after
     * notifyDataSetChanged.
     */
    public void setEditMode(boolean isEdit)
    {
        isEditMode=isEdit;
    }

}
