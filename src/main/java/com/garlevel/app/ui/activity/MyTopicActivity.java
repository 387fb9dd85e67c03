/*
 * Lists the signed-in user's own topics in a pull-to-refresh recycler that pages by topic id.
 * setupViews wires the title bar, the refresh listener, the load-more listener and item clicks,
 * then starts the first load when the network is up. Every load goes through loadTopics with one
 * of two types. Type "0" restarts from id 0; type "1" passes the id of the last shown topic and
 * appends the results. isNeedLogin returns true to the base class.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.Api;
import com.melritix.health.api.JsonListener;
import com.garlevel.app.bean.Topic;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class MyTopicActivity extends BaseNeedLoginActivity implements View.OnClickListener {

    @ViewInject(R.id.about_activity_titlebar)
    private CommonTitle titleBar;

    @ViewInject(R.id.list_pull_layout)
    private PtrClassicFrameLayout pullLayout;

    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView recyclerView;


    public static void start(Context context) {
        IntentManager.startActivity(context, new Intent(context, MyTopicActivity.class));
    }

    /**
     * 获取最后一个话题的id
     */
    private int getLastTopicId() {
        if (recyclerView.getAdapterList() == null || recyclerView.getAdapterList().size() == 0) {
            return 0;
        }
        return ((Topic) recyclerView.getAdapterList().get(recyclerView.getAdapterList().size() - 1)).id.intValue();
    }


    public void setupViews() {
        titleBar.setTitleText(getString(R.string.mytopic));
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onRightClicked(View v, View view) {

            }

            @Override
            public void onLeftClicked(View v, View view) {
                finish();
            }

            @Override
            public void onRight2Clicked(View v, View view) {

            }
        });
        pullLayout.setLastUpdateTimeRelateObject(this);
        pullLayout.setupRefreshWithFlag(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull always reloads from id 0 as type "0", so append stays false.
                loadTopics(0, "0");
            }
        }, false);
        recyclerView.setOrientationWithDefaultDivider(1, false);
        recyclerView.setItemLayoutId(R.layout.item_mytopic_view);
        recyclerView.setOnLoadMoreListener(new BaseRecyclerView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Passes the last loaded id with type "1" so the next page is appended after it.
                loadTopics(getLastTopicId(), "1");
            }
        });
        recyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerView.ItemAdapter adapter, int position) {
                Topic topic = (Topic) adapter.getItem(position);
                // Clears the marker in memory only and redraws the list before opening the detail
                // screen; nothing is sent to the server here.
                if (topic.has_red_sign == 1) {
                    topic.has_red_sign = 0;
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                TopicDetailActivity.start(MyTopicActivity.this, topic.id.intValue());
            }
        });
        // Without a network nothing loads until the user pulls to refresh. showLoading here is
        // matched by hideLoading in every callback of loadTopics.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            showLoading();
            loadTopics(0, "0");
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int initContentResID() {
        return R.layout.mytopicactivity;
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        setupViews();
    }

    /**
     * type selects restart ("0") or append ("1"), and each callback hides the loading view before
     * anything else.
     */
    protected void loadTopics(int lastTopicId, final String type) {
        Api apiManager = ApiManager.getInitialize();
        // Raw JsonListener, so onSuccess receives an Object and casts it to a List.
        JsonListener listener = new JsonListener<Topic>() {

            @Override
            public void onSuccess(Object o) {
                hideLoading();
                if (null != o) {
                    List topics = (List) o;
                    boolean append = false;
                    if (type.equals("1")) {
                        append = true;
                    } else if (type.equals("0")) {
                        // refreshComplete() is called only for type "0".
                        pullLayout.refreshComplete();
                    }
                    // append is true only for type "1". The third argument is the same 10 that is
                    // sent as the first request argument.
                    recyclerView.setAdapterList(topics, append, 10);
                } else if (type.equals("0")) {
                    pullLayout.refreshComplete();
                }
            }

            @Override
            public void onError(VolleyError err) {
                // Errors and failures leave the list unchanged and still end a pull refresh.
                hideLoading();
                if (type.equals("0")) {
                    pullLayout.refreshComplete();
                }
            }

            @Override
            public void onFail(JSONObject jobj) {
                hideLoading();
                if (type.equals("0")) {
                    pullLayout.refreshComplete();
                }
            }


        };
        // Sends 10, the last id as text, the type, then the current user's id and token.
        apiManager.requestGetMyTopicList(String.valueOf(10), String.valueOf(lastTopicId), type, UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), listener);
    }
}
