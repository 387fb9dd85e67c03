/*
 * Shows one welfare entry as a network image with its score ratio and health score. The isLight
 * flag sets the color of both texts.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garlevel.app.R;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;
import com.garlevel.health.bean.HealthWelfareInfo;

public class ItemHealthMyWelfareView extends BaseRecyclerItemView {
    private BaseNetworkImageView mImageView;
    private TextView mScoreMultipleText;
    private TextView mHealthScoreText;

    public ItemHealthMyWelfareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mImageView = (BaseNetworkImageView) findViewById(R.id.image_view);
        mScoreMultipleText = (TextView) findViewById(R.id.score_multiple_text);
        mHealthScoreText = (TextView) findViewById(R.id.health_score_text);
    }

    @Override
    public void bindData(Object object) {
        HealthWelfareInfo info = (HealthWelfareInfo) object;
        // Loads the image from the entry's URL and passes a hospital default drawable to the
        // loader for use when no image is loaded.
        ImageLoader.getInstance().displayImage(info.getImg_url(), mImageView, R.drawable.icon_hospital_default_bg);
        mScoreMultipleText.setText(info.getScore_ratio());
        mHealthScoreText.setText(info.getH_score());
        // Both texts always get the same color: blue when the entry is lit and gray when it is
        // not.
        if (info.isLight()) {
            mScoreMultipleText.setTextColor(getContext().getResources().getColor(R.color.blue));
            mHealthScoreText.setTextColor(getContext().getResources().getColor(R.color.blue));
        } else {
            mScoreMultipleText.setTextColor(getContext().getResources().getColor(R.color.gray));
            mHealthScoreText.setTextColor(getContext().getResources().getColor(R.color.gray));
        }
    }
}
