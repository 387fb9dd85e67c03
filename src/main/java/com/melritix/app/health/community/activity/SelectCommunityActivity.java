/*
 * Lists suggested circles for the current city, asks the user to confirm joining one on tap, and
 * after a successful join either returns the circle to the caller or opens the publish screen. The
 * launch helpers pass "from_key", which picks topic or post wording in the dialog, and the
 * "extra_pass" flag picks between those two endings. Taps flow through confirmJoin, joinCircle and
 * onCircleSelected. Pull-to-refresh reloads through loadSuggestedCircles, and onActivityResult
 * routes a circle returned under request code 28689 into the same onCircleSelected step.
 */
package com.melritix.app.health.community.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.CityUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.community.event.UpdateMyCircleEvent;
import com.melritix.app.health.community.api.CircleJoinApi;
import com.melritix.app.health.community.view.ItemSelectCommunityHeaderView;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.uitra.PtrClassicFrameLayout;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Registered under this route path so it can be opened through ARouter as well as through the
 * static helpers.
 */
@Route(path = "/community/add")
public class SelectCommunityActivity extends BaseNeedLoginActivity {

    private CommonTitle titleView;
    private PtrClassicFrameLayout refreshLayout;
    private CustomRecyclerView recyclerView;

    private ItemSelectCommunityHeaderView headerView;

    ArrayList<MyCircle> circles;
    private static final int itemLayoutId = R.layout.item_select_community_view;

    /**
     * initView also reads "extra_pass" from the intent with default false, so the flag is set
     * whether or not injection ran.
     */
    @Autowired(name = "extra_pass")
    boolean passFlag;
    private boolean isTopic;

    /**
     * Uses the post wording, since isTopic defaults to false here.
     */
    public static void startForResult(Activity activity, int requestCode) {
        startForResult(activity, requestCode, false);
    }

    public static void startForResult(Activity activity, int requestCode, boolean isTopic) {
        Intent intent = new Intent(activity, SelectCommunityActivity.class);
        intent.putExtra("from_key", isTopic);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context) {
        IntentManager.startActivity(context, SelectCommunityActivity.class);
    }

    /**
     * Starting from the fragment sends the result to the fragment's onActivityResult instead of
     * the host activity's.
     */
    public static void startFromFragment(Fragment fragment, int requestCode, boolean isTopic){
        Intent intent = new Intent(fragment.getContext(), SelectCommunityActivity.class);
        intent.putExtra("from_key", isTopic);
        fragment.startActivityForResult(intent, requestCode);
    }


    private void confirmJoin(final MyCircle circle) {
        // The confirmation message is filled with the circle name and the topic or post wording
        // chosen by isTopic.
        String type = isTopic ? getString(R.string.topic) : getString(R.string.circle_invitation);
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.join_community_and_send_feed, circle.getCircle(), type))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.affirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        joinCircle(circle);
                    }
                })
                .show();
    }

    private void joinCircle(final MyCircle circle) {
        // The circle's current status is sent with the join. Only a result of 1 marks the circle
        // joined, posts UpdateMyCircleEvent so other screens can refresh their circle lists, and
        // continues to onCircleSelected; any other result, error or failure just leaves the dialog
        // closed.
        CircleJoinApi.join(this, circle.getId(),
                circle.getStatus(), new JsonListener<Integer>() {
                    @Override
                    public void onSuccess(Object o) {
                        int result = (int) o;
                        if (result == 1) {
                            circle.setStatus("1");
                            EventBusManager.post(new UpdateMyCircleEvent());
                            onCircleSelected(circle);
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {

                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {

                    }
                });
    }

    void loadSuggestedCircles() {
        ApiManager.getInitialize().requestHealthCommunitySuggestCircleList(
                CityUtils.getCityCode(), CityUtils.getCityName(), new JsonListener<MyCircle>() {
                    @Override
                    public void onSuccess(Object o) {
                        // Every callback ends both the loading indicator started in onRefresh and
                        // the pull indicator.
                        hideLoading();
                        refreshLayout.refreshComplete();
                        // Clearing first makes each refresh replace the rows rather than append to
                        // them.
                        recyclerView.clearItems();
                        ArrayList<MyCircle> list = (ArrayList<MyCircle>) o;
                        if (list != null) {
                            circles.addAll(list);
                        }
                        recyclerView.addItems(itemLayoutId, list);
                        recyclerView.notifyDataChanged();
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        hideLoading();
                        refreshLayout.refreshComplete();
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        hideLoading();
                        refreshLayout.refreshComplete();
                    }
                }
        );
    }

    /**
     * With passFlag set, the publish screen opens for the circle id and this activity stays open;
     * otherwise the circle is returned under "data" with RESULT_OK and the activity finishes.
     */
    public void onCircleSelected(MyCircle circle) {
        if(passFlag){
            PublishInvitationActivity.launchWithType(this, circle.getId());
        }else {
            Intent intent = new Intent();
            intent.putExtra("data", circle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_select_community;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Both flags default to false when the extras are missing, which gives the return-result
        // flow with post wording.
        passFlag = getIntent().getBooleanExtra("extra_pass", false);
        isTopic = getIntent().getBooleanExtra("from_key",false);

        titleView = (CommonTitle) findViewById(R.id.title_layout);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_layout);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);

        recyclerView.setLinearLayout(1, false);
        // Inflated against recyclerView for its layout params but not attached, because
        // setHeadView places it in the list.
        headerView = (ItemSelectCommunityHeaderView) LayoutInflater.from(this)
                .inflate(R.layout.item_select_community_header_view, recyclerView, false);
        recyclerView.setHeadView(headerView);

        circles = new ArrayList<>();

        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // A tap does not join directly; confirmJoin shows a dialog first.
                MyCircle circle = (MyCircle) adapter.getItem(position);
                confirmJoin(circle);
            }
        });

        titleView.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View v1, View v2) {
                finish();
            }

            @Override
            public void onRightClicked(View v1, View v2) {

            }

            @Override
            public void onRight2Clicked(View v1, View v2) {

            }
        });
        refreshLayout.setupRefreshWithFlag(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The loading indicator is shown before each load and hidden in every load
                // callback.
                showLoading();
                loadSuggestedCircles();
            }
        }, true);
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request code 28689 is handled; a missing circle under "data"
        // is ignored.
        if (resultCode == RESULT_OK && requestCode == 28689) {
            MyCircle circle = (MyCircle) data.getExtras().get("data");
            if (circle == null) {
                return;
            }
            onCircleSelected(circle);
        }
    }
}
