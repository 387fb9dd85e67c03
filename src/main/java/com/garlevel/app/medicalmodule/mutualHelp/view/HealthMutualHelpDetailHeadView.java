/*
 * Header row of a mutual-help question detail list. It binds a HealthMutualHelpDetailInfo into the
 * avatar, name, topic, time, optional reward score, icon-prefixed content, an image grid and a
 * reply-count line. initView finds the child views, sends grid taps to ShowImageActivity and
 * registers the view on the event bus; onViewDetached unregisters it. onBindViewHolder stores the
 * item in detailInfo, which the grid click handler and the reply event handler read later, so both
 * depend on a prior bind. Each SendReplyNotifyEvent raises the stored reply count by one and
 * redraws the count text.
 */
package com.garlevel.app.medicalmodule.mutualHelp.view;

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
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpDetailInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.medicalmodule.R;

import java.util.ArrayList;
import java.util.List;

public class HealthMutualHelpDetailHeadView extends CustomRecyclerItemView {

    /**
     * Last bound question, shared by the bind, the grid click listener and the reply event
     * handler.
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

    /**
     * The image list last pushed into the grid adapter, compared by reference so the same list is
     * not added again.
     */
    private Object boundImgList;

    public HealthMutualHelpDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        avatarImage = (CircleImageView) findViewById(R.id.avatar_image);
        nameText = (TextView) findViewById(R.id.name_text);
        labelText = (TextView) findViewById(R.id.label_text);
        timeText = (TextView) findViewById(R.id.time_text);
        rewardScoreLayout = (LinearLayout) findViewById(R.id.reward_score_layout);
        rewardScoreText = (TextView) findViewById(R.id.reward_score_text);
        contentText = (TextView) findViewById(R.id.content_text);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        replyCountText = (TextView) findViewById(R.id.reply_count_text);

        recyclerView.setGridLayout(3, false, false);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                List<String> urls = new ArrayList<String>();
                // URLs are rebuilt from the current detailInfo at click time in getImgList order,
                // the same order the grid items were added in, so the tapped position indexes the
                // right URL; tapping the third thumbnail passes position 2 with every URL.
                for (HealthMutualHelpDetailInfo.ImageInfo imageInfo : detailInfo.getImgList()) {
                    urls.add(imageInfo.getImg_url());
                }
                String[] urlArray = urls.toArray(new String[urls.size()]);

                ShowImageActivity.start(getContext(), position, urlArray);
            }
        });

        // Pairs with the unregister in onViewDetached; onEventMainThread only receives events
        // while the view is registered.
        EventBusManager.register(this);
    }

    @Override
    public void onBindViewHolder(Object item) {
        detailInfo = (HealthMutualHelpDetailInfo) item;

        // The view updates are posted back to the UI thread through the hosting Activity, so the
        // context must be an Activity, and the views are filled after this method has returned
        // rather than during it.
        new Thread() {
            @Override
            public void run() {
                super.run();
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.getInstance().displayImage(detailInfo.getUser_img_url(), avatarImage, R.drawable.topicdefaultavatar);

                        nameText.setText(detailInfo.getNick_name());
                        labelText.setText(detailInfo.getTopic());
                        labelText.setVisibility(View.VISIBLE);
                        timeText.setText(getContext().getString(R.string.health_format_question_time, detailInfo.getGmt_createtime()));
                        // A zero or negative score hides the layout with INVISIBLE, so it keeps
                        // its space in the row.
                        if (detailInfo.getReward_score() > 0) {
                            rewardScoreLayout.setVisibility(View.VISIBLE);
                            rewardScoreText.setText(String.valueOf(detailInfo.getReward_score()));
                        } else {
                            rewardScoreLayout.setVisibility(View.INVISIBLE);
                        }

                        // The leading placeholder tag is replaced by the question icon
                        SpannableString spannableString = new SpannableString("@%#& " + detailInfo.getContent());
                        Spannable span = SpanUtils.replaceTextWithImage(getContext(), spannableString, "@%#&", R.drawable.icon_mutual_help_detail_ask);

                        contentText.setText(span);

                        // An empty image list hides the grid with GONE.
                        if (!ListUtils.isEmpty(detailInfo.getImgList())) {
                            recyclerView.setVisibility(View.VISIBLE);
                            // Images are added only while the adapter is empty or the image list
                            // changed, so rebinding the same list does not duplicate them.
                            if (ListUtils.isEmpty(recyclerView.getAdapterList()) || boundImgList != detailInfo.getImgList()) {
                                // Clearing first makes addItems replace the previous list's items
                                // instead of appending after them.
                                if (!ListUtils.isEmpty(recyclerView.getAdapterList())) {
                                    recyclerView.getAdapterList().clear();
                                }
                                recyclerView.addItems(R.layout.item_health_mutual_help_detail_image_view, detailInfo.getImgList());
                                boundImgList = detailInfo.getImgList();
                                recyclerView.notifyDataChanged();
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }

                        // Shows the count from the bound item; later increments arrive through
                        // onEventMainThread.
                        setReplyCount(detailInfo.getReply_count());
                    }
                });
            }
        }.start();
    }

    /**
     * Chooses the newest-reply format or the plain format from detailInfo.isNewestReply(), so
     * detailInfo must already be bound; the count is passed as text, so 5 becomes "5".
     */
    private void setReplyCount(int count) {
        if (detailInfo.isNewestReply()) {
            replyCountText.setText(getContext().getString(R.string.health_format_newest_reply_count, String.valueOf(count)));
        } else {
            replyCountText.setText(getContext().getString(R.string.health_format_reply_count, String.valueOf(count)));
        }
    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();

        EventBusManager.unregister(this);
    }

    /**
     * Runs on the main thread for each SendReplyNotifyEvent and changes the bound detailInfo
     * itself, so a rebind of the same object keeps the new count; a count of 3 becomes 4.
     */
    public void onEventMainThread(SendReplyNotifyEvent event) {
        detailInfo.setReply_count(detailInfo.getReply_count() + 1);
        setReplyCount(detailInfo.getReply_count());
    }

}
