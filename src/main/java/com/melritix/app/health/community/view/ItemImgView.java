/*
 * Shows one attached picture of a post: bindData unwraps a Tiezi.ImgList from the row data and
 * loads its URL into the single image view found by initView.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.imageloader.core.ImageLoader;

public class ItemImgView extends CustomRecyclerItemView {

    private ImageView picImage;

    public ItemImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        picImage = (ImageView) findViewById(R.id.post_add_pic);
    }

    @Override
    public void bindData(Object data) {
        CircleHomePageData circleHomePageData = (CircleHomePageData) data;
        Tiezi.ImgList img = (Tiezi.ImgList) circleHomePageData.getData();
        // The image is requested at 110 by 110, and the same default picture shows while it loads
        // and if loading fails.
        ImageLoader.with(getContext()).load(img.getImg_url()).override(110, 110).error(R.drawable.topic_defaultpic).placeholder(R.drawable.topic_defaultpic).into(picImage);
    }
}
