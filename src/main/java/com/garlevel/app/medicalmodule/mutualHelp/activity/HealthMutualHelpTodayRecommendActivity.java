/*
 * Shows today's recommended mutual-help posts as a stack of swipeable cards. onCreate wires the
 * title bar and card taps, then loadRecommendList fetches the list once. On success the list goes
 * to the card view, and a fling listener handles swipes: left drops the card, right drops it and
 * opens its detail, and up opens the ask screen. The three button handlers trigger the same swipes
 * through the top card listener, so buttons and gestures share one path. When no cards remain, a
 * dialog offers the main mutual-help screen, and closing it finishes this screen.
 */
package com.garlevel.app.medicalmodule.mutualHelp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpDetailInfo;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.toolkit.view.cardFling.CardFlingView;
import com.garlevel.app.medicalmodule.R;

import java.util.List;

import org.json.JSONObject;

public class HealthMutualHelpTodayRecommendActivity extends BaseActivity {

    private CardFlingView cardView;
    private CommonTitle title;

    /**
     * Opens the ask screen and reports an analytics event. It runs for the upward swipe, and for
     * the ask button when the card view has no adapter.
     */
    private void openAsk() {
        AskActivity.start3(getContext());
        UmengHelper.reportEventByKey(getContext(), "jkqjrtjwytwdj");
    }

    /**
     * Null data is ignored. Otherwise the post's id is converted to a Long for the detail screen.
     */
    private void openDetail(Object data) {
        if (data != null) {
            HealthMutualHelpDetailInfo detailModel = (HealthMutualHelpDetailInfo) data;
            HealthMutualHelpDetailActivity.start(getContext(), Long.valueOf(detailModel.getId()));
        }
    }

    private void loadRecommendList() {
        // The loading indicator is hidden in all three callbacks.
        showLoading();
        // Arguments: device id, "1" and the app version.
        ApiManager.getInitialize().requestHealthMutualHelpTodayRecommendList(DeviceUtils.getDeviceId(), "1", DeviceUtils.getAppVersion(),
                new JsonListener<HealthMutualHelpDetailInfo>() {
                    @Override
                    public void onSuccess(Object object) {
                        hideLoading();
                        // Final so the fling listener removes cards from the same list object that
                        // was handed to the card view.
                        final List list = (List) object;
                        // An empty or missing list sets no data and no fling listener; the swipe
                        // buttons then rely on their getAdapter() null checks.
                        if (!ListUtils.isEmpty(list)) {
                            cardView.setData(R.layout.item_health_mutual_help_today_recommend_view, list);
                            cardView.setFlingListener(new CardFlingView.OnFlingListener() {
                                // Removes the head of the shared list and redraws. The emptiness
                                // guard makes a swipe on an already emptied list do nothing.
                                private void dismissTopCard() {
                                    if (!ListUtils.isEmpty(list)) {
                                        list.remove(0);
                                        cardView.refreshCards();
                                    }
                                }

                                @Override
                                public void onCardRemoved() {

                                }

                                @Override
                                public void onScroll(float scrollProgressPercent) {

                                }

                                @Override
                                public void onItemsRemaining(int itemsInAdapter) {
                                    // Once no items remain, a dialog is shown. Its button opens
                                    // the main mutual-help screen with its default tag. The
                                    // dismiss listener calls finish, so any way of closing the
                                    // dialog, including that button, ends this screen.
                                    if (itemsInAdapter == 0) {
                                        new AlertDialog.Builder(getContext()).setMessage(R.string.dialog_mutual_help_today_recommed_title).setNegativeButton(R.string.dialog_mutual_help_today_recommed_button, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                HealthMutualHelpActivity.startWithDefaultTag(getContext());
                                            }
                                        }).show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                finish();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onLeftCardExit(Object dataObject) {
                                    // A left swipe drops the card and reports an analytics event.
                                    dismissTopCard();
                                    UmengHelper.reportEventByKey(getContext(), "jkqjrtjbgxqdj");
                                }

                                @Override
                                public void onRightCardExit(Object dataObject) {
                                    // dataObject is passed in separately, so removing the list
                                    // head first does not change which post opens.
                                    dismissTopCard();
                                    openDetail(dataObject);
                                    UmengHelper.reportEventByKey(getContext(), "jkqjrtjbmjddj");
                                }

                                @Override
                                public void onTopCardExit(Object dataObject) {
                                    // An upward swipe removes nothing from the list; it only opens
                                    // the ask screen.
                                    openAsk();
                                }

                                @Override
                                public void onBottomCardExit(Object dataObject) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideLoading();
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        hideLoading();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutual_help_today_recommend);

        title = (CommonTitle) findViewById(R.id.title_layout);
        cardView = (CardFlingView) findViewById(R.id.card_fling_view);

        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view1, View view2) {
                finish();
            }

            @Override
            public void onRight2Clicked(View view1, View view2) {
                // This title button opens the ask screen directly and reports no analytics event.
                AskActivity.start3(getContext());
            }

            @Override
            public void onRightClicked(View view1, View view2) {
            }
        });

        cardView.setOnItemClickListener(new CardFlingView.OnItemClickListener() {
            @Override
            public void onItemClicked(int position, Object dataObject) {
                openDetail(dataObject);
            }
        });

        loadRecommendList();
    }

    /**
     * Each button acts only once the card view has an adapter, and drives the top card as if it
     * were swiped.
     */
    public void onHelpSolve(View view) {
        if (cardView.getAdapter() != null) {
            cardView.getTopCardListener().selectRight();
        }
    }

    public void onIWantAsk(View view) {
        if (cardView.getAdapter() != null) {
            // With an adapter, an upward throw reaches onTopCardExit and then openAsk; without
            // one, openAsk is called directly.
            cardView.getTopCardListener().selectTop();
        } else {
            openAsk();
        }
    }

    public void onLoseInterest(View view) {
        if (cardView.getAdapter() != null) {
            cardView.getTopCardListener().selectLeft();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Redraws the cards from the list when the screen stops. A card swiped up was never
        // removed from that list.
        cardView.refreshCards();
    }
}
