/*
 * Shows one reply in a mutual-help detail list: avatar, name, praise count and state, time, and
 * text, with an optional "@name: " prefix. It also drives two actions. The asker can reward or
 * adopt another user's reply, which after a confirmation dialog calls requestReward and posts
 * HealthMutualHelpReplyRewardNotifyEvent. Any logged-in user can praise a reply once, and the
 * count is updated in place. Binding happens only inside HealthMutualHelpDetailActivity, which
 * supplies the question's details.
 */
package com.melritix.app.health.mutualHelp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.app.health.mutualHelp.MutualHelpResources;
import com.melritix.app.health.mutualHelp.activity.HealthMutualHelpDetailActivity;
import com.melritix.app.health.mutualHelp.event.HealthMutualHelpReplyRewardNotifyEvent;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpDetailInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;
import com.melritix.toolkit.event.EventCenter;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class ItemHealthMutualHelpReplyView extends CustomRecyclerItemView {

    private CircleImageView avatarImage;

    private TextView nameText;
    private TextView rewardButton;

    private LinearLayout praiseLayout;
    private TextView praiseCountText;
    private TextIconView praiseImage;

    private TextView timeText;
    private TextView contentText;

    /**
     * The view is reused for different replies. The praise callback compares against this field so
     * it redraws only if this view still shows the reply that was praised.
     */
    private HealthMutualHelpReplyInfo boundReply;

    public ItemHealthMutualHelpReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        avatarImage = (CircleImageView) findViewById(MutualHelpResources.Id.avatar_image);
        nameText = (TextView) findViewById(MutualHelpResources.Id.name_text);
        rewardButton = (TextView) findViewById(MutualHelpResources.Id.reward_button);
        praiseLayout = (LinearLayout) findViewById(MutualHelpResources.Id.praise_layout);
        praiseCountText = (TextView) findViewById(MutualHelpResources.Id.praise_count_text);
        praiseImage = (TextIconView) findViewById(MutualHelpResources.Id.praise_image);
        timeText = (TextView) findViewById(MutualHelpResources.Id.time_text);
        contentText = (TextView) findViewById(MutualHelpResources.Id.content_text);
    }

    /**
     * On success this only sets the reply's status to REWARDED and posts the event carrying it; it
     * does not redraw this view. Errors and failures leave the status unchanged.
     */
    private void requestReward(final HealthMutualHelpReplyInfo replyInfo) {
        ApiManager.getInitialize().requestHealthMutualHelpReplyReward(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), String.valueOf(replyInfo.getTitle_id()),
                String.valueOf(replyInfo.getId()), new JsonListener() {
                    @Override
                    public void onSuccess(Object data) {
                        replyInfo.setRe_status(HealthMutualHelpReplyInfo.RewardStatus.REWARDED.ordinal());
                        EventCenter.post(new HealthMutualHelpReplyRewardNotifyEvent(replyInfo));
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                    }
                });
    }

    @Override
    public void onBindViewHolder(Object data) {
        // In any other host nothing is bound, so the view keeps what it showed before.
        if (getContext() instanceof HealthMutualHelpDetailActivity) {
            final HealthMutualHelpReplyInfo reply = (HealthMutualHelpReplyInfo) ((RecyclerItem) data).getData();
            boundReply = reply;
            ImageLoader.getInstance().displayImage(reply.getUser_img_url(), avatarImage, MutualHelpResources.Drawable2.topicdefaultavatar);

            nameText.setText(reply.getNick_name());

            HealthMutualHelpDetailInfo detailInfo = ((HealthMutualHelpDetailActivity) getContext()).getDetailInfo();
            // The reward button is offered only when the current user asked the question and the
            // reply comes from a different user. If either user id is null, the check falls to the
            // else branch and hides the button.
            if (detailInfo.getUser_id() != null && detailInfo.getUser_id().equals(UserManager2.getInstance().getUserId()) && reply.getUser_id() != null &&
                    !reply.getUser_id().equals(detailInfo.getUser_id())) {
                //自己是否为提问者
                if (detailInfo.getReward_status() == HealthMutualHelpDetailInfo.RewardDisplayStatus.HIDE.ordinal()) {
                    rewardButton.setVisibility(View.INVISIBLE);
                } else {
                    rewardButton.setVisibility(View.VISIBLE);

                    if (reply.getRe_status() == HealthMutualHelpReplyInfo.RewardStatus.UNREWARDED.ordinal()) {
                        String rewardText;
                        String message;
                        // A reward score of 0 uses the "adopt" wording for both the button and the
                        // dialog; any other score uses the "reward" wording.
                        if (detailInfo.getReward_score() == 0) {
                            rewardText = getContext().getString(MutualHelpResources.String.health_reply_adopt);
                            message = getContext().getString(MutualHelpResources.String.health_dialog_whether_adopt);
                        } else {
                            rewardText = getContext().getString(MutualHelpResources.String.health_reply_reward);
                            message = getContext().getString(MutualHelpResources.String.health_dialog_whether_reward);
                        }
                        rewardButton.setText(rewardText);
                        // The blue background and white text mark an action not yet taken. They
                        // undo the disabled styling a recycled view may carry from a rewarded
                        // reply.
                        rewardButton.setTextColor(getResources().getColor(MutualHelpResources.Color.white));
                        rewardButton.setBackgroundResource(MutualHelpResources.Drawable2.blue_button_bg3);

                        final String finalMessage = message;
                        rewardButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the positive button calls requestReward, using the reply
                                // captured at bind time. The negative button just closes the
                                // dialog.
                                new android.app.AlertDialog.Builder(getContext()).setMessage(finalMessage).setPositiveButton(MutualHelpResources.String.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestReward(reply);
                                    }
                                }).setNegativeButton(MutualHelpResources.String.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                            }
                        });

                        rewardButton.setEnabled(true);
                    }
                }
            } else {
                rewardButton.setVisibility(View.INVISIBLE);
            }

            // Runs after the asker check, so any viewer sees a rewarded reply as visible, blue,
            // with no background color and disabled. The label is "adopted" when the question's
            // score is 0 and "rewarded" otherwise.
            if (reply.getRe_status() == HealthMutualHelpReplyInfo.RewardStatus.REWARDED.ordinal()) {
                rewardButton.setVisibility(View.VISIBLE);
                if (detailInfo.getReward_score() == 0) {
                    rewardButton.setText(MutualHelpResources.String.health_reply_adopted);
                } else {
                    rewardButton.setText(MutualHelpResources.String.health_reply_rewarded);
                }
                rewardButton.setTextColor(getResources().getColor(MutualHelpResources.Color.blue));
                rewardButton.setBackgroundColor(0);
                rewardButton.setEnabled(false);
            }

            // The praise count is passed as a string into the format resource.
            praiseCountText.setText(getResources().getString(MutualHelpResources.String.health_mutual_reply_praise, String.valueOf(reply.getYes_count())));
            if (reply.isHasYes()) {
                praiseImage.setTextColor(getContext().getResources().getColor(MutualHelpResources.Color.blue));
            } else {
                praiseImage.setTextColor(getContext().getResources().getColor(MutualHelpResources.Color.gray));
            }
            timeText.setText(reply.getGmt_createtime());

            // With a reply-to name, the text becomes "@name: " followed by the comment, and only
            // the prefix is blue. For the name "Ann", the prefix "@Ann: " is 6 characters, so
            // characters 0 to 6 are colored.
            if (!TextUtils.isEmpty(reply.getRe_nick_name())) {
                String name = "@" + reply.getRe_nick_name() + ": ";
                String content = reply.getComment();
                SpannableString replyString = new SpannableString(name + content);
                Spannable spannable = SpanUtils.setTextColor(replyString, getResources().getColor(MutualHelpResources.Color.blue), 0, name.length());
                contentText.setText(spannable);
            } else {
                contentText.setText(reply.getComment());
            }

            praiseLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Praise needs a login and is refused once hasYes is true, so each user can
                    // praise a reply only once from this screen.
                    if (!UserManager2.getInstance().checkLogin(getContext(), true) || reply.isHasYes()) {
                        return;
                    }
                    ApiManager.getInitialize().requestHealthMutualHelpReplyPraise(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), String.valueOf(reply.getId()), new JsonListener() {
                        @Override
                        public void onSuccess(Object data) {
                            // The model is updated first, so a later bind shows the new count even
                            // if this view has since moved to another reply.
                            reply.setHas_yes(true);
                            reply.setYes_count(reply.getYes_count() + 1);
                            if (boundReply == reply) {
                                praiseImage.setTextColor(getContext().getResources().getColor(MutualHelpResources.Color.blue));
                                praiseCountText.setText(getResources().getString(MutualHelpResources.String.health_mutual_reply_praise, reply.getYes_count()));
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                        }

                        @Override
                        public void onFail(JSONObject jsonObject) {
                        }
                    });
                }
            });
        }
    }
}
