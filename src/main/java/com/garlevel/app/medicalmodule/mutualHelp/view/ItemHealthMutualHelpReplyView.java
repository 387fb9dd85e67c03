/*
 * Row for one reply under a mutual-help question, bound only when hosted in
 * HealthMutualHelpDetailActivity, whose getDetailInfo supplies the question. It shows the avatar,
 * name, time, praise count and praise state, and the comment with an optional highlighted "@name:
 * " prefix. The reward button's look depends on who is viewing and on the reply's reward status;
 * confirming its dialog calls rewardReply, which posts HealthMutualHelpReplyRewardNotifyEvent on
 * success. A praise tap sends one request per reply and updates the row only if it still shows
 * that reply.
 */
package com.garlevel.app.medicalmodule.mutualHelp.view;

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
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpDetailInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.mutualHelp.activity.HealthMutualHelpDetailActivity;
import com.garlevel.app.medicalmodule.mutualHelp.event.HealthMutualHelpReplyRewardNotifyEvent;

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
     * The reply this recycled row currently shows; async callbacks compare against it before
     * touching views.
     */
    private HealthMutualHelpReplyInfo boundReply;

    public ItemHealthMutualHelpReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        avatarImage = (CircleImageView) findViewById(R.id.avatar_image);
        nameText = (TextView) findViewById(R.id.name_text);
        rewardButton = (TextView) findViewById(R.id.reward_button);
        praiseLayout = (LinearLayout) findViewById(R.id.praise_layout);
        praiseCountText = (TextView) findViewById(R.id.praise_count_text);
        praiseImage = (TextIconView) findViewById(R.id.praise_image);
        timeText = (TextView) findViewById(R.id.time_text);
        contentText = (TextView) findViewById(R.id.content_text);
    }

    @Override
    public void onBindViewHolder(Object item) {
        // In any other host the row is left unbound.
        if (getContext() instanceof HealthMutualHelpDetailActivity) {
            final HealthMutualHelpReplyInfo reply = (HealthMutualHelpReplyInfo) ((RecyclerAdapterItem) item).getData();
            boundReply = reply;
            ImageLoader.getInstance().displayImage(reply.getUser_img_url(), avatarImage, R.drawable.topicdefaultavatar);
            nameText.setText(reply.getNick_name());
            final HealthMutualHelpDetailInfo detailInfo = ((HealthMutualHelpDetailActivity) getContext()).getDetailInfo();
            // The button is offered only when the viewer wrote the question and the reply is by
            // someone else; a null question or a null user id on either side hides it.
            if (detailInfo != null && detailInfo.getUser_id() != null && detailInfo.getUser_id().equals(UserManager2.getInstance().getUserId()) && reply.getUser_id() != null && !reply.getUser_id().equals(detailInfo.getUser_id())) {
                // Compares by ordinal, so the server's status integer must follow the enum order.
                if (detailInfo.getReward_status() == HealthMutualHelpDetailInfo.RewardDisplayStatus.HIDE.ordinal()) {
                    rewardButton.setVisibility(INVISIBLE);
                } else {
                    rewardButton.setVisibility(VISIBLE);
                    // Only an unrewarded reply gets the clickable style and listener here; for
                    // other statuses the row keeps its earlier text and listener unless the
                    // REWARDED block below replaces them.
                    if (reply.getRe_status() == HealthMutualHelpReplyInfo.RewardStatus.UNREWARDED.ordinal()) {
                        String buttonText;
                        String message;
                        // A question with a zero reward score uses the adopt wording; any other
                        // score uses the reward wording.
                        if (detailInfo.getReward_score() == 0) {
                            buttonText = getContext().getString(R.string.health_reply_adopt);
                            message = getContext().getString(R.string.health_dialog_whether_adopt);
                        } else {
                            buttonText = getContext().getString(R.string.health_reply_reward);
                            message = getContext().getString(R.string.health_dialog_whether_reward);
                        }

                        rewardButton.setText(buttonText);
                        rewardButton.setTextColor(getResources().getColor(R.color.white));
                        rewardButton.setBackgroundResource(R.drawable.blue_button_bg3);
                        final String finalMessage = message;
                        rewardButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertDialog.Builder(getContext()).setMessage(finalMessage).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        rewardReply(reply);
                                    }
                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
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
                rewardButton.setVisibility(INVISIBLE);
            }

            // Runs after the branch above, so a rewarded reply shows a disabled blue label on a
            // transparent background (color 0) whoever is viewing.
            if (reply.getRe_status() == HealthMutualHelpReplyInfo.RewardStatus.REWARDED.ordinal()) {
                rewardButton.setVisibility(VISIBLE);
                // Same zero-score rule as above: adopted wording for zero, rewarded wording for
                // anything else.
                if (detailInfo.getReward_score() == 0) {
                    rewardButton.setText(R.string.health_reply_adopted);
                } else {
                    rewardButton.setText(R.string.health_reply_rewarded);
                }
                rewardButton.setTextColor(getResources().getColor(R.color.blue));
                rewardButton.setBackgroundColor(0);
                rewardButton.setEnabled(false);
            }

            praiseCountText.setText(getResources().getString(R.string.health_mutual_reply_praise, String.valueOf(reply.getYes_count())));
            if (reply.isHasYes()) {
                praiseImage.setTextColor(getContext().getResources().getColor(R.color.blue));
            } else {
                praiseImage.setTextColor(getContext().getResources().getColor(R.color.gray));
            }
            timeText.setText(reply.getGmt_createtime());
            // Example: re-nick "Ann" and comment "ok" give "@Ann: ok", with the first 6 characters
            // colored blue.
            if (!TextUtils.isEmpty(reply.getRe_nick_name())) {
                String preString = "@" + reply.getRe_nick_name() + ": ";
                String contentPostfix = reply.getComment();
                SpannableString spannableString = new SpannableString(preString + contentPostfix);
                Spannable span = StringUtils.setTextColor(spannableString, getResources().getColor(R.color.blue), 0, preString.length());
                contentText.setText(span);
            } else {
                contentText.setText(reply.getComment());
            }

            praiseLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserManager2.getInstance().checkLogin(getContext(), true)) {
                        // A reply the user has already praised sends no request.
                        if (!reply.isHasYes()) {
                            ApiManager.getInitialize().requestHealthMutualHelpReplyPraise(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), String.valueOf(reply.getId()), new JsonListener() {
                                @Override
                                public void onError(VolleyError error) {
                                }

                                @Override
                                public void onFail(JSONObject response) {
                                }

                                @Override
                                public void onSuccess(Object o) {
                                    // Updates the shared reply object, so a later rebind shows the
                                    // new count even if this row was recycled in the meantime.
                                    reply.setHas_yes(true);
                                    reply.setYes_count(reply.getYes_count() + 1);
                                    // A recycled row may now show another reply; its views are
                                    // then left alone.
                                    if (boundReply == reply) {
                                        praiseImage.setTextColor(getContext().getResources().getColor(R.color.blue));
                                        praiseCountText.setText(getResources().getString(R.string.health_mutual_reply_praise, reply.getYes_count()));
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks the server to reward the reply by question id and reply id, ignoring errors and
     * failures. On success it marks the reply REWARDED and posts it in an event without redrawing
     * this row itself.
     */
    private void rewardReply(final HealthMutualHelpReplyInfo reply) {
        ApiManager.getInitialize().requestHealthMutualHelpReplyReward(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), String.valueOf(reply.getTitle_id()), String.valueOf(reply.getId()), new JsonListener() {
            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onFail(JSONObject response) {
            }

            @Override
            public void onSuccess(Object o) {
                reply.setRe_status(HealthMutualHelpReplyInfo.RewardStatus.REWARDED.ordinal());

                EventBusManager.post(new HealthMutualHelpReplyRewardNotifyEvent(reply));
            }
        });
    }

}
