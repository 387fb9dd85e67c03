/*
 * Recycler item that fills an icon, title, description and optional tag image from one
 * HomeCategory passed to bindData as a plain Object. initView must run before bindData, since
 * bindData writes to the four child views it looks up without null checks. The tag image follows
 * getNewtype_startus. For status 1 it depends on the key list that LayoutHomeHospital's item
 * clicks save under SPManager.HOME_CATEGORY_TAG_KEY.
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

/**
 * 首页 底部健康服务view
 */
public class ItemHomeHealthView extends BaseRecyclerItemView {

    private BaseNetworkImageView mImageView;
    private TextView mTitleText;
    private TextView mDescribeText;
    /**
     * 更多服务标志
     */
    private BaseNetworkImageView mTagImageView;

    public ItemHomeHealthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mImageView = (BaseNetworkImageView) findViewById(R.id.image);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mDescribeText = (TextView) findViewById(R.id.describe_text);
        mTagImageView = (BaseNetworkImageView) findViewById(R.id.tag_image);
    }

    @Override
    public void bindData(Object object) {

        // Any other object type throws ClassCastException here.
        HomeCategory service = (HomeCategory) object;

        // Ids 30 and 31 get their own drawable as the third loader argument; every other id passes
        // 0.
        int imageRes = 0;
        switch (service.getId()) {
            case 30:
                imageRes = R.drawable.icon_zzbk;
                break;
            case 31:
                imageRes = R.drawable.icon_yygh;
                break;
            default:
                break;
        }
        ImageLoader.getInstance().displayImage(service.getImg_url(), mImageView, imageRes);

        mTitleText.setText(service.getTitle());
        mDescribeText.setText(service.getDesc_ribe());
        // Every branch sets the visibility, so no tag state carries over from an earlier bind; 0
        // and unknown values hide the tag and 2 always shows the mark image.
        switch (service.getNewtype_startus()) {
            case 0:
                mTagImageView.setVisibility(View.GONE);
                break;
            case 1:
                // 此处展示小红点
                String key = service.getNew_key();
                List<String> dartList = (List<String>) SPManager.getInitialize().readObject(SPManager.HOME_CATEGORY_TAG_KEY);
                // A missing or empty stored list shows the tag; for example key "k" with stored
                // ["k"] hides it, while ["a"] shows it.
                if (ListUtils.isEmpty(dartList) || !dartList.contains(key)) {
                    ImageLoader.getInstance().displayImage(service.getMark_img_url(), mTagImageView, 0);
                    mTagImageView.setVisibility(View.VISIBLE);
                } else {
                    mTagImageView.setVisibility(View.GONE);
                }
                break;
            case 2:
                ImageLoader.getInstance().displayImage(service.getMark_img_url(), mTagImageView,service.getMarkImageRes());
                mTagImageView.setVisibility(View.VISIBLE);
                break;
            default:
                mTagImageView.setVisibility(View.GONE);
                break;
        }

        // Clicked categories get black2 titles, others the gray text colour.
        if (service.isClick()) {
            mTitleText.setTextColor(getResources().getColor(R.color.black2));
        } else {
            mTitleText.setTextColor(getResources().getColor(R.color.text_color_gray));
        }
    }

}
