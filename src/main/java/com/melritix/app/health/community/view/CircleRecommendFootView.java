/*
 * A footer row for a recommended-circle list whose only behaviour is a "more" button: each tap
 * reports an analytics event by key and then opens the community screen. bindData ignores its
 * data, so the footer is the same for every list.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.community.activity.CommunityActivity;
import com.melritix.app.healthCommunity.R;
import com.melritix.view.recycler.CustomRecyclerItemView;

/**
 * 圈推荐列表尾部
 */
public class CircleRecommendFootView extends CustomRecyclerItemView {

    private Button moreButton;

    public CircleRecommendFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        moreButton = (Button) findViewById(R.id.more_button);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is reported before navigation on every tap, including repeated taps.
                UmengHelper.reportEventByKey(getContext(), "jkqqzgdqzdj");
                CommunityActivity.start(getContext());
            }
        });
    }


    @Override
    public void bindData(Object dataObject) {

    }
}
