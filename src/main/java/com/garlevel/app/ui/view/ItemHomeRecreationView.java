/*
 * Recycler item that fills an icon, a name and an optional tag image from one HomeCategory given
 * to bindData as a plain Object. initView must run first because bindData uses the three views it
 * finds without null checks. The tag follows getNewtype_startus, with status 1 checked against the
 * key list that LayoutHomeHospital's clicks store under SPManager.HOME_CATEGORY_TAG_KEY.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garlevel.app.R;
import com.melritix.health.api.bean.HomeCategory;
import com.garlevel.app.manager.SPManager;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

import java.util.List;

public class ItemHomeRecreationView extends BaseRecyclerItemView {
    TextView mNameText;
    BaseNetworkImageView mImageView;
    /**
     * 更多服务标志
     */
    BaseNetworkImageView mTagImageView;

    public ItemHomeRecreationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mImageView = (BaseNetworkImageView) findViewById(R.id.image);
        mNameText = (TextView) findViewById(R.id.name);
        mTagImageView = (BaseNetworkImageView) findViewById(R.id.tag_image);
    }

    @Override
    public void bindData(Object object) {
        HomeCategory mHomeCategory = (HomeCategory) object;

        int imageRes = 0;
        // Ids 1, 5 and 6 use fixed drawables, id 3 uses the bean's own getImageRes, and any other
        // id passes 0 as the third loader argument.
        switch (mHomeCategory.getId()) {
            case 1:
                imageRes = R.drawable.icon_watching_film;
                break;
            case 3:
                imageRes = mHomeCategory.getImageRes();
                break;
            case 5:
                imageRes = R.drawable.icon_online_games;
                break;
            case 6:
                imageRes = R.drawable.icon_application_download;
                break;
            default:
                break;
        }
        ImageLoader.getInstance().displayImage(mHomeCategory.getImg_url(), mImageView, imageRes);

        mNameText.setText(mHomeCategory.getTitle());

        // Every branch sets the visibility, so no tag state carries over from an earlier bind; 0
        // and unknown values hide the tag and 2 always shows it.
        switch (mHomeCategory.getNewtype_startus()) {
            case 0:
                mTagImageView.setVisibility(View.GONE);
                break;
            case 1:
                // 此处展示小红点
                String key = mHomeCategory.getNew_key();
                List<String> dartList = (List<String>) SPManager.getInitialize().readObject(SPManager.HOME_CATEGORY_TAG_KEY);
                // Shown when the stored list is missing, empty or lacks this key; for example key
                // "k" with stored ["a"] shows it, ["k"] hides it.
                if (ListUtils.isEmpty(dartList) || !dartList.contains(key)) {
                    ImageLoader.getInstance().displayImage(mHomeCategory.getMark_img_url(), mTagImageView, 0);
                    mTagImageView.setVisibility(View.VISIBLE);
                } else {
                    mTagImageView.setVisibility(View.GONE);
                }
                break;
            case 2:
                ImageLoader.getInstance().displayImage(mHomeCategory.getMark_img_url(), mTagImageView,mHomeCategory.getMarkImageRes());
                mTagImageView.setVisibility(View.VISIBLE);
                break;
            default:
                mTagImageView.setVisibility(View.GONE);
                break;
        }
        // Clicked categories get black names here, unlike black2 in ItemHomeHealthView.
        if (mHomeCategory.isClick()) {
            mNameText.setTextColor(getResources().getColor(R.color.black));
        } else {
            mNameText.setTextColor(getResources().getColor(R.color.text_color_gray));
        }
    }
}
