/*
 * Binds one DoctorComment to a list row. initView looks up the four child views once, and bindData
 * fills them, showing the anonymous-user text when the user name is null or empty.
 */
package com.garlevel.health.guahao.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;
import com.melritix.health.api.bean.DoctorComment;

/**
 * One patient's rating in a doctor's clinic experience list; an anonymous one shows no name.
 */
public class ItemDoctorCommentView extends BaseRecyclerItemView {
    private TextView nameText;
    private RatingBar ratingBar;
    private TextView contentText;
    private TextView timeText;

    public ItemDoctorCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before bindData, which uses these fields without checking them.
     */
    @Override
    public void initView() {
        nameText = (TextView) findViewById(R.id.name);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        contentText = (TextView) findViewById(R.id.content);
        timeText = (TextView) findViewById(R.id.time);
    }

    @Override
    public void bindData(Object object) {
        // The object must be a DoctorComment; anything else fails the cast.
        DoctorComment comment = (DoctorComment) object;
        nameText.setText(TextUtils.isEmpty(comment.getUser_name()) ? getContext().getString(R.string.anonymous_user) : comment.getUser_name());
        ratingBar.setRating(comment.getLevel());
        contentText.setText(comment.getContent());
        timeText.setText(comment.getCreate_time());
    }
}
