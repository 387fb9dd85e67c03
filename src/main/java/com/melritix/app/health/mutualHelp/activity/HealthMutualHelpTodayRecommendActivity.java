/*
 * Presents today's recommended posts as a stack of swipeable cards. onCreate wires the title bar
 * and card taps, then loadRecommendations fetches the list; on success it binds the list to the
 * card view and installs a fling listener. A left swipe drops the card, a right swipe drops it and
 * opens its detail, and a top swipe opens the ask screen. The three button handlers trigger the
 * same swipes in code whenever the card view has an adapter. removeTopCard deletes index 0 from
 * the same list object that was bound and then calls refresh. When the stack is about to empty in
 * direction 0, a dialog appears, and closing it in any way finishes this screen.
 */
package com.melritix.app.health.mutualHelp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.AccountUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.mutualHelp.MutualHelpResources;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpDetailInfo;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.toolkit.view.cardFling.CardFlingView;

import java.util.List;

import org.json.JSONObject;

/**
 * 今日推荐
 */
public class HealthMutualHelpTodayRecommendActivity extends BaseActivity {

    private CommonTitle titleView;
    private CardFlingView cardView;

    /**
     * Opens the ask screen and reports an analytics event; used by the top swipe and by onIWantAsk
     * when there are no cards.
     */
    private void openAsk() {
        AskActivity.start(getContext());
        UmengHelper.reportEventByKey(getContext(), "jkqjrtjwytwdj");
    }

    /**
     * A null item is ignored; otherwise the card's id is turned into a long and its detail screen
     * is opened.
     */
    private void openDetail(Object item) {
        if (null != item) {
            HealthMutualHelpDetailInfo detailInfo = (HealthMutualHelpDetailInfo) item;
            HealthMutualHelpDetailActivity.start(getContext(), Long.valueOf(detailInfo.getId()).longValue());
        }
    }

    /**
     * Sends the current user id, "1" and the account token; the loading dialog is dismissed in
     * every callback.
     */
    private void loadRecommendations() {
        showLoadingDialog();
        ApiManager.getInitialize().requestHealthMutualHelpTodayRecommendList(
                AccountUtils.getUserId(),
                "1",
                AccountUtils.getToken(),
                new JsonListener<HealthMutualHelpDetailInfo>() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissLoadingDialog();

                        final List<HealthMutualHelpDetailInfo> list = (List<HealthMutualHelpDetailInfo>) result;
                        // On an empty or null list nothing is bound and no fling listener is
                        // installed, so the screen stays without cards.
                        if (!ListUtils.isEmpty(list)) {
                            cardView.setData(MutualHelpResources.Layout.item_health_mutual_help_today_recommend_view, list);
                            cardView.setFlingListener(new CardFlingView.OnFlingListener() {
                                /**
                                 * 移除最上面的卡片并刷新
                                 */
                                private void removeTopCard() {
                                    // The guard keeps list.remove(0) from throwing on an
                                    // already-empty list; index 0 is the top card.
                                    if (!ListUtils.isEmpty(list)) {
                                        list.remove(0);
                                        cardView.refresh();
                                    }
                                }

                                @Override
                                public void onAdapterAboutToEmpty(int direction) {
                                    // Only direction 0 is handled; any other direction does
                                    // nothing.
                                    switch (direction) {
                                        case 0: {
                                            // The button opens the main mutual-help screen. The
                                            // dismiss listener is set on the dialog that show()
                                            // returns, so closing it by the button or by any other
                                            // means finishes this activity.
                                            new AlertDialog.Builder(getContext()).setMessage(MutualHelpResources.String.dialog_mutual_help_today_recommed_title)
                                                    .setNegativeButton(MutualHelpResources.String.dialog_mutual_help_today_recommed_button, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            HealthMutualHelpActivity.start(getContext());
                                                        }
                                                    })
                                                    .show()
                                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                        @Override
                                                        public void onDismiss(DialogInterface dialog) {
                                                            finish();
                                                        }
                                                    });
                                            break;
                                        }
                                    }
                                }

                                /**
                                 * 不感兴趣
                                 */
                                @Override
                                public void onLeftCardExit(Object item) {
                                    // Drops the card without opening anything, then reports the
                                    // event.
                                    removeTopCard();
                                    UmengHelper.reportEventByKey(getContext(), "jkqjrtjbgxqdj");
                                }

                                /**
                                 * 对我有帮助
                                 */
                                @Override
                                public void onRightCardExit(Object item) {
                                    // The top card is removed first, then the exited card's detail
                                    // is opened with the item passed in.
                                    removeTopCard();
                                    openDetail(item);
                                    UmengHelper.reportEventByKey(getContext(), "jkqjrtjbmjddj");
                                }

                                /**
                                 * 我要提问
                                 */
                                @Override
                                public void onTopCardExit(Object item) {
                                    // The card is not removed from the list here; this only opens
                                    // the ask screen.
                                    openAsk();
                                }

                                @Override
                                public void onBottomCardExit(Object item) {

                                }

                                @Override
                                public void removeFirstObjectInAdapter() {

                                }

                                @Override
                                public void onScroll(float progress) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Failures only close the dialog; no cards and no error view are shown.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFail(JSONObject json) {
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(MutualHelpResources.Layout.activity_mutual_help_today_recommend);

        titleView = (CommonTitle) findViewById(MutualHelpResources.Id.title_layout);
        cardView = (CardFlingView) findViewById(MutualHelpResources.Id.card_fling_view);

        // Back finishes the screen. The second right button opens the ask screen directly, so
        // unlike openAsk it reports no analytics event.
        titleView.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View view) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View view) {

            }

            @Override
            public void onRight2Clicked(View v, View view) {
                AskActivity.start(getContext());
            }
        });

        // A tap opens the card's detail without removing the card from the stack.
        cardView.setOnItemClickListener(new CardFlingView.OnItemClickListener() {
            @Override
            public void onItemClicked(int index, Object item) {
                openDetail(item);
            }
        });

        // Runs last, after the views and listeners exist, because the success callback uses
        // cardView.
        loadRecommendations();
    }

    /**
     * 对我有帮助
     */
    public void onHelpSolve(View view) {
        // Runs a right swipe in code, which ends in onRightCardExit; with no adapter yet, nothing
        // happens.
        if (this.cardView.getAdapter() != null) {
            this.cardView.getTopCardListener().selectRight();
        }
    }

    /**
     * 我要提问
     */
    public void onIWantAsk(View view) {
        // With cards, the top swipe reaches onTopCardExit and so openAsk; without them openAsk is
        // called directly, so the ask screen opens either way.
        if (this.cardView.getAdapter() != null) {
            this.cardView.getTopCardListener().selectTop();
        } else {
            openAsk();
        }
    }

    /**
     * 不感兴趣
     */
    public void onLoseInterest(View view) {
        // Runs a left swipe in code, which ends in onLeftCardExit.
        if (this.cardView.getAdapter() != null) {
            this.cardView.getTopCardListener().selectLeft();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Refreshes the card view each time the screen stops.
        cardView.refresh();
    }

}
