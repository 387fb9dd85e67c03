/*
 * Shows the mutual-help question list as labelled tabs backed by a view pager of
 * HealthMutualHelpFragment pages. initView reads an optional tag id from the "id_key" extra and
 * wires the back, search, my-questions and ask buttons. It then requests the server tag list and
 * installs four built-in labels through the shared MultipleLabelSelectLayout. When the server list
 * arrives, the tab whose id matches the requested tag is selected, and a one-time overlay may
 * point at the reward tab. Event-bus registration runs from onCreate to onDestroy, so label-update
 * and question-sent events can rebuild the labels or jump to the newest tab.
 */
package com.garlevel.app.medicalmodule.mutualHelp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.event.UpdateHealthLabelEvent;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.MaskLayerView;
import com.melritix.app.health.base.view.MultipleLabelSelectLayout;
import com.melritix.app.health.base.view.TitleSearchView;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.LabelInfo;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpLabelInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.mutualHelp.event.SendQuestionEvent;
import com.garlevel.app.medicalmodule.mutualHelp.fragment.HealthMutualHelpFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HealthMutualHelpActivity extends BaseStatisticsActivity {

    private ImageView backButton;
    private FrameLayout askLayout;
    private TitleSearchView searchLayout;
    private MultipleLabelSelectLayout labelSelectLayout;
    private FrameLayout myMutualHelpLayout;
    private ImageView tipsImage;

    /**
     * Tag ids are these constants' ordinals: NONE is 0 and means no preselected tab, NEWEST is 1,
     * POST_A_REWARD is 2, WAIT is 3 and RECOMMEND is 5. loadLabels uses them as the ids of the
     * built-in labels.
     */
    public enum DefaultTag {
        NONE,
        NEWEST,
        POST_A_REWARD,
        WAIT,
        DefaultTag,
        RECOMMEND
    }

    /**
     * Requests the tag list and shows it in the label layout. All three outcomes end in
     * showRewardMaskLayer, so the reward prompt is tried even when the request fails. The first
     * label whose id equals tagId becomes current by its list position; for example, tagId 7 with
     * labels of ids 3, 7 and 9 selects index 1. With tagId 0 or an empty list, nothing is
     * selected.
     */
    private void loadTagList(final int tagId) {
        ApiManager.getInitialize().requestHealthMutualHelpTagList(new JsonListener<HealthMutualHelpLabelInfo>() {
            @Override
            public void onError(VolleyError error) {
                showRewardMaskLayer();
            }

            @Override
            public void onFail(JSONObject json) {
                showRewardMaskLayer();
            }

            @Override
            public void onSuccess(Object object) {
                List<LabelInfo> infoList = (List<LabelInfo>) object;
                labelSelectLayout.setLabels(infoList);
                if (tagId != DefaultTag.NONE.ordinal() && !ListUtils.isEmpty(infoList)) {
                    for (LabelInfo info : infoList) {
                        if (info.getId() == tagId) {
                            labelSelectLayout.setCurrentItem(infoList.indexOf(info));
                            break;
                        }
                    }
                }
                showRewardMaskLayer();
            }
        });
    }

    /**
     * Sets FLAG_ACTIVITY_NEW_TASK so the screen can be started from a context that is not an
     * Activity. No "id_key" extra is added, so initView falls back to no tag.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HealthMutualHelpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentManager.startActivity(context, intent);
    }

    /**
     * Passes tagId under "id_key", which initView reads back; unlike the one-argument overload,
     * this sets no task flag.
     */
    public static void start(Context context, int tagId) {
        IntentManager.startActivity(context, new Intent(context, HealthMutualHelpActivity.class).putExtra("id_key", tagId));
    }

    /**
     * Shows an overlay image anchored on the reward tab. The isDestroyed check needs API 17, so on
     * older devices the check is skipped. If the reward tab is not found, the method returns
     * before the stored flag is set, so a later call can still show the prompt.
     */
    private void showRewardMaskLayer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }

        // The tab is located by its visible title, so this relies on the reward label being named
        // with the post_a_reward string, as loadLabels does.
        View view = labelSelectLayout.getSmartTabLayout().getTabAt(labelSelectLayout.getTitleIndex(getContext().getString(R.string.post_a_reward)));
        if (view == null) {
            return;
        }

        // the reward prompt is shown only once
        if (!(Boolean) SPManager.getInitialize().readObject(SPManager.MUTUAL_HELP_REWARD_MASK_LAYER_KEY, false)) {
            // The prompt is marked as shown before the overlay is displayed.
            SPManager.getInitialize().saveObject(SPManager.MUTUAL_HELP_REWARD_MASK_LAYER_KEY, true);
            MaskLayerView.show(this, view, R.drawable.multiple_label_mutual_help_reward_prompt, new Rect());
        }
    }

    /**
     * Opens the list with tag 0, which loadTagList treats as no tab to select.
     */
    public static void startWithDefaultTag(Context context) {
        start(context, DefaultTag.NONE.ordinal());
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_mutual_help;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Falls back to 0 (NONE) when the screen was started without a tag.
        int tagId = getIntent().getIntExtra("id_key", DefaultTag.NONE.ordinal());
        backButton = (ImageView) findViewById(R.id.title_back);
        searchLayout = (TitleSearchView) findViewById(R.id.search_layout);
        myMutualHelpLayout = (FrameLayout) findViewById(R.id.my_mutual_help);
        tipsImage = (ImageView) findViewById(R.id.tips_image);
        labelSelectLayout = (MultipleLabelSelectLayout) findViewById(R.id.multiple_label_select);
        askLayout = (FrameLayout) findViewById(R.id.ask_layout);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The search box is not editable here. Tapping it records statistics, reports an analytics
        // event and opens the search screen for the mutual-help product type.
        searchLayout.setIsEdit(false);
        searchLayout.setHintText(R.string.health_hint_mutual_help_search);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseStatisticsActivity.recordStatistics(HealthMutualHelpActivity.this, "4", "20");
                ActivityShowManager.startSearch(getContext(), Product.ProductType.HEALTH_MUTUAL_HELP, null);
                UmengHelper.reportEventByKey(getContext(), "QA_Search_click");
            }
        });
        myMutualHelpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthMyMutualHelpActivity.startForResult(getContext(), 17);
            }
        });
        askLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AskActivity.start3(getContext());
                BaseStatisticsActivity.recordStatistics(HealthMutualHelpActivity.this, "4", "14");
                UmengHelper.reportEventByKey(getContext(), "QA_Ask_click");
            }
        });

        // Both the server tag list and the built-in labels are loaded here. The pager is bound
        // only after loadLabels has installed the layout's adapter.
        loadTagList(tagId);
        loadLabels();
        bindViewPager(labelSelectLayout.getViewPage());
    }

    @Override
    public boolean isNeedLogin() {
        return false;
    }

    /**
     * Builds the four built-in labels in display order recommend, newest, reward and wait, each
     * flagged as default. It installs them as the pager adapter together with the
     * HEALTH_MUTUAL_HELP_LABEL_LIST preference key, building a fresh list on each call.
     */
    public void loadLabels() {
        List<LabelInfo> infoList = new ArrayList<>();
        LabelInfo recommendInfo = new LabelInfo();
        recommendInfo.setId(DefaultTag.RECOMMEND.ordinal());
        recommendInfo.setName(getContext().getString(R.string.recommend));
        recommendInfo.setIsDefault(true);

        infoList.add(recommendInfo);

        LabelInfo newInfo = new LabelInfo();
        newInfo.setId(DefaultTag.NEWEST.ordinal());
        newInfo.setName(getContext().getString(R.string.newest));
        newInfo.setIsDefault(true);

        infoList.add(newInfo);

        LabelInfo rewardInfo = new LabelInfo();
        rewardInfo.setId(DefaultTag.POST_A_REWARD.ordinal());
        rewardInfo.setName(getContext().getString(R.string.post_a_reward));
        rewardInfo.setIsDefault(true);

        infoList.add(rewardInfo);

        LabelInfo waitInfo = new LabelInfo();
        waitInfo.setId(DefaultTag.WAIT.ordinal());
        waitInfo.setName(getContext().getString(R.string.wait));
        waitInfo.setIsDefault(true);

        infoList.add(waitInfo);

        labelSelectLayout.setViewPageAdapter(getContext(), getSupportFragmentManager(), HealthMutualHelpFragment.class,
                SPManager.HEALTH_MUTUAL_HELP_LABEL_LIST, infoList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregistration in onDestroy, so events reach this activity
        // only while it exists.
        EventBusManager.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * A label change rebuilds the built-in labels and then refreshes the current page.
     */
    public void onEventMainThread(UpdateHealthLabelEvent event) {
        loadLabels();
        refreshPage();
    }

    /**
     * After a question is sent, switches to the newest tab, found by its title string.
     */
    public void onEventMainThread(SendQuestionEvent event) {
        labelSelectLayout.setCurrentItemByTitle(getContext().getString(R.string.newest));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the label layout returns false, the key is reported as unhandled and
        // super.onKeyDown is skipped; otherwise the normal activity handling runs.
        if (!labelSelectLayout.onKeyDown(keyCode, event)) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
