/*
 * Binds one comment row: the avatar image, nickname, time, content and an optional station name
 * with its icon. Every field is written on each bind, so recycled rows never show values from an
 * earlier comment.
 */
package com.melritix.health.recoveryPlan.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanComment;
import com.melritix.health.recoveryPlan.RecoveryPlanResource;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;

public class ItemRecoveryPlanCommentView extends CustomRecyclerItemView {

    private CircleImageView avatarView;
    private TextView nameText;
    private TextView dateText;
    private TextView contentText;
    private TextView locationText;
    private TextIconView iconView;

    public ItemRecoveryPlanCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        avatarView = (CircleImageView) findViewById(RecoveryPlanResource.id.comment_avatar);
        nameText = (TextView) findViewById(RecoveryPlanResource.id.comment_name);
        dateText = (TextView) findViewById(RecoveryPlanResource.id.comment_date);
        contentText = (TextView) findViewById(RecoveryPlanResource.id.comment_content);
        locationText = (TextView) findViewById(RecoveryPlanResource.id.comment_location);
        iconView = (TextIconView) findViewById(RecoveryPlanResource.id.comment_location_icon);
    }

    @Override
    public void onBindViewHolder(Object item) {
        RecoveryPlanComment comment = (RecoveryPlanComment) ((RecyclerItem) item).getData();
        // The image loader is given the avatar URL, the view and the loginalready_iv drawable
        // resource.
        ImageLoader.getInstance().displayImage(comment.getHeadImgurl(), avatarView, RecoveryPlanResource.drawable.loginalready_iv);

        // TextUtils.isEmpty treats null and "" alike, so missing values show as an empty string.
        if (TextUtils.isEmpty(comment.getNickname())) {
            nameText.setText("");
        } else {
            nameText.setText(comment.getNickname());
        }
        if (TextUtils.isEmpty(comment.getTime())) {
            dateText.setText("");
        } else {
            dateText.setText(comment.getTime());
        }
        if (TextUtils.isEmpty(comment.getContent())) {
            contentText.setText("");
        } else {
            contentText.setText(comment.getContent());
        }
        // With no station name, both the location text and its icon are hidden. Otherwise both are
        // made visible again, which undoes an earlier hide on a recycled row.
        if (TextUtils.isEmpty(comment.getStationname())) {
            locationText.setText("");
            iconView.setVisibility(View.GONE);
            locationText.setVisibility(View.GONE);
        } else {
            locationText.setText(comment.getStationname());
            locationText.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
        }
    }
}
