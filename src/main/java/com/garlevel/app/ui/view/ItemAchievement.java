/*
 * Shows one achievement medal per list row by loading the medal's image URL into a network image
 * view, passing a default drawable resource along with it, each time the row is bound to new data.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.modules.user.bean.AchievementMedalResponse;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItemData;
import com.garlevel.app.R;

public class ItemAchievement extends CustomRecyclerItemView {

    private BaseNetworkImageView imageView;

    public ItemAchievement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // The view lookup runs once in initViews, so every later bindData on this recycled row
        // reuses the same reference.
        imageView = (BaseNetworkImageView) findViewById(R.id.iv_achievement);
    }

    @Override
    public void bindData(Object data) {
        // The payload must be a RecyclerItemData wrapping an AchievementMedalResponse; any other
        // type fails here with a ClassCastException.
        AchievementMedalResponse achievement = (AchievementMedalResponse) ((RecyclerItemData) data).getData();
        ImageLoader.getInstance().displayImage(achievement.getImg_url(), imageView, R.drawable.icon_hospital_default_bg);
    }
}
