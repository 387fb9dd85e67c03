/*
 * Renders the header of a mutual-help question detail list: the asker's avatar and name, the topic
 * label, the time asked, an optional reward score, the question text with an icon in front, a
 * three-column image grid and a reply count. onBindViewHolder stores the
 * HealthMutualHelpDetailInfo and fills the views on the UI thread. The grid's click listener and
 * the reply-count updates both read that stored object later, so data must be bound before either
 * one fires. initView registers this view with EventCenter and onDestroy unregisters it. While
 * registered, each SendReplyNotifyEvent raises the stored count by one and redraws the label.
 */
package com.melritix.app.health.mutualHelp.view;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.base.activity.ShowImageActivity;
import com.melritix.app.health.base.event.SendReplyNotifyEvent;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.mutualHelp.MutualHelpResources;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpDetailInfo;
import com.melritix.toolkit.event.EventCenter;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HealthMutualHelpDetailHeadView extends CustomRecyclerItemView {

    /**
     * Set on each bind and read later by the image click listener, setReplyCount and the reply
     * event handler, which all use it without a null check.
     */
    private HealthMutualHelpDetailInfo detailInfo;

    private CircleImageView avatarImage;

    private TextView nameText;
    private TextView labelText;
    private TextView timeText;
    private LinearLayout rewardScoreLayout;
    private TextView rewardScoreText;
    private TextView contentText;
    private CustomRecyclerView recyclerView;
    private TextView replyCountText;

    public HealthMutualHelpDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Picks one of two format strings depending on detailInfo.isNewestReply() and fills in the
     * count as text, so detailInfo must already be bound.
     */
    private void setReplyCount(int count) {
        if (detailInfo.isNewestReply()) {
            replyCountText.setText(getContext().getString(MutualHelpResources.String.health_format_newest_reply_count, String.valueOf(count)));
        } else {
            replyCountText.setText(getContext().getString(MutualHelpResources.String.health_format_reply_count, String.valueOf(count)));
        }
    }

    @Override
    public void initView() {
        avatarImage = (CircleImageView) findViewById(MutualHelpResources.Id.avatar_image);

        nameText = (TextView) findViewById(MutualHelpResources.Id.name_text);
        labelText = (TextView) findViewById(MutualHelpResources.Id.label_text);
        timeText = (TextView) findViewById(MutualHelpResources.Id.time_text);
        rewardScoreLayout = (LinearLayout) findViewById(MutualHelpResources.Id.reward_score_layout);
        rewardScoreText = (TextView) findViewById(MutualHelpResources.Id.reward_score_text);
        contentText = (TextView) findViewById(MutualHelpResources.Id.content_text);
        recyclerView = (CustomRecyclerView) findViewById(MutualHelpResources.Id.recycler_view);
        replyCountText = (TextView) findViewById(MutualHelpResources.Id.reply_count_text);

        // Three columns, with the two flags left false, matching the three-per-row thumbnail
        // layout.
        recyclerView.setGridLayout(3, false, false);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // Builds the URL list from detailInfo when the click happens, not from the
                // adapter, so it follows whatever object was bound last. It passes the original
                // image URLs, not the resized thumbnails, and uses the clicked position as the
                // index of the first image to show.
                List<String> imageUrls = new ArrayList<String>();
                for (HealthMutualHelpDetailInfo.ImageInfo info : detailInfo.getImgList()) {
                    imageUrls.add(info.getImg_url());
                }
                ShowImageActivity.start(getContext(), position, imageUrls.toArray(new String[imageUrls.size()]));
            }
        });

        // Registering here pairs with the unregister in onDestroy; without it onEventMainThread
        // would never receive reply events.
        EventCenter.register(this);
    }

    @Override
    public void onBindViewHolder(Object data) {
        detailInfo = (HealthMutualHelpDetailInfo) data;

        // The thread does no work of its own beyond posting the binding to the UI thread through
        // the hosting Activity. getContext() must therefore be an Activity, or the cast throws.
        new Thread() {
            @Override
            public void run() {
                super.run();

                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.getInstance().displayImage(detailInfo.getUser_img_url(), avatarImage, MutualHelpResources.Drawable2.topicdefaultavatar);

                        nameText.setText(detailInfo.getNick_name());
                        labelText.setText(detailInfo.getTopic());
                        labelText.setVisibility(View.VISIBLE);
                        timeText.setText(getContext().getString(MutualHelpResources.String.health_format_question_time, detailInfo.getGmt_createtime()));
                        // A score of zero or less hides the reward row with INVISIBLE, which keeps
                        // its space in the layout.
                        if (detailInfo.getReward_score() > 0) {
                            rewardScoreLayout.setVisibility(View.VISIBLE);
                            rewardScoreText.setText(String.valueOf(detailInfo.getReward_score()));
                        } else {
                            rewardScoreLayout.setVisibility(View.INVISIBLE);
                        }
                        // the "@%#&" placeholder in front of the content is replaced by the question icon
                        SpannableString spannableString = new SpannableString("@%#& " + detailInfo.getContent());
                        // The space after the marker separates the icon from the text. For content
                        // "Why?", the string is "@%#& Why?" and the first four characters are
                        // drawn as the question icon.
                        Spannable spannable = SpanUtils.replaceTextWithImage(getContext(), spannableString, "@%#&", MutualHelpResources.Drawable2.icon_mutual_help_detail_ask);
                        contentText.setText(spannable);

                        if (!ListUtils.isEmpty(detailInfo.getImgList())) {
                            recyclerView.setVisibility(View.VISIBLE);
                            // The adapter is filled only while its list is empty. A later bind
                            // keeps the images already shown instead of replacing them.
                            if (ListUtils.isEmpty(recyclerView.getAdapterList())) {
                                recyclerView.setAdapterData(MutualHelpResources.Layout.item_health_mutual_help_detail_image_view, detailInfo.getImgList());
                                recyclerView.notifyDataSetChanged();
                            }
                        } else {
                            // GONE, unlike the reward row, removes the grid's space entirely when
                            // there are no images.
                            recyclerView.setVisibility(View.GONE);
                        }

                        setReplyCount(detailInfo.getReply_count());
                    }
                });

            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventCenter.unregister(this);
    }

    /**
     * Runs for each SendReplyNotifyEvent delivered through EventCenter. The count changes locally,
     * for example from 5 to 6, and the label is redrawn without asking the server. The event's
     * contents are not read.
     */
    public void onEventMainThread(SendReplyNotifyEvent event) {
        detailInfo.setReply_count(detailInfo.getReply_count() + 1);
        setReplyCount(detailInfo.getReply_count());
    }
}
