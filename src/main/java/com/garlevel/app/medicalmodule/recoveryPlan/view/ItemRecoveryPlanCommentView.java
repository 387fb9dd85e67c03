/*
 * Binds one comment row: an avatar loaded from a URL with a fallback drawable, the nickname, time
 * and content, and a station name that also decides whether the location line shows. Every text
 * field is set, to an empty string when its value is empty, so a reused row never shows a previous
 * comment's text.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanComment;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.garlevel.app.medicalmodule.R;

/**
 * Description: 康复列表评论
 */
public class ItemRecoveryPlanCommentView extends CustomRecyclerItemView {

    //头像
    private CircleImageView avatar;

    //姓名
    private TextView nameText;

    //日期
    private TextView dateText;

    //内容
    private TextView contentText;

    //位置
    private TextView locationText;

    //定位图标
    private TextIconView locationIcon;

    public ItemRecoveryPlanCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        avatar = (CircleImageView) findViewById(R.id.comment_avatar);
        nameText = (TextView) findViewById(R.id.comment_name);
        dateText = (TextView) findViewById(R.id.comment_date);
        contentText = (TextView) findViewById(R.id.comment_content);

        locationText = (TextView) findViewById(R.id.comment_location);
        locationIcon = (TextIconView) findViewById(R.id.comment_location_icon);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerAdapterItem adapterItem = (RecyclerAdapterItem) object;
        RecoveryPlanComment comment = (RecoveryPlanComment) adapterItem.getData();

        // The drawable resource is passed to the loader as its default image.
        ImageLoader.getInstance().displayImage(comment.getHeadImgurl(), avatar, R.drawable.loginalready_iv);

        // TextUtils.isEmpty treats null and "" alike, so a null value is shown as an empty string.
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

        // Without a station name both the icon and the text are hidden. Both branches set
        // visibility because rows are reused.
        if (TextUtils.isEmpty(comment.getStationname())) {
            locationText.setText("");
            locationIcon.setVisibility(View.GONE);
            locationText.setVisibility(View.GONE);
        } else {
            locationText.setText(comment.getStationname());
            locationText.setVisibility(View.VISIBLE);
            locationIcon.setVisibility(View.VISIBLE);
        }
    }
}
