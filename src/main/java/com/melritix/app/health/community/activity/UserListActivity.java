/*
 * Shows one of two user lists chosen by the "type_key" extra: type 2 loads a community's
 * administrators by community id, and type 1, the default, loads the users the current user
 * follows, ten per page. isNeedLogin reads the type, and setupViews sets the title, item clicks
 * and load-more before calling loadData. Both loaders fill the same CustomRecyclerView, and
 * pageIndex tracks the next page. While the activity is registered, from initView to onDestroy, an
 * UpdateAttentionEvent resets pageIndex to 1 and reloads.
 */
package com.melritix.app.health.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.community.event.UpdateAttentionEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.UserBean;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class UserListActivity extends BaseNeedLoginActivity {
    private static final int itemLayoutId = R.layout.item_tarento_rank_view;
    private CommonTitle titleBar;
    private CustomRecyclerView recyclerView;
    /**
     * Next page to request. A value of 1 means the next successful load clears the view first, and
     * it only advances when a response holds exactly 10 items.
     */
    private int pageIndex = 1;

    private String communityId;// 社区id
    /**
     * Assigned only in isNeedLogin. While it is still 0, setupViews and loadData take neither
     * branch, so no title is set and nothing loads.
     */
    private int userType;//2为管理员 1为关注的人
    private String currentUserId;
    /**
     * Filled only by loadFocusList; the manager list never adds to it.
     */
    private ArrayList<UserBean> userList = new ArrayList<>();

    /** The follow list (type 1, the default), as the my-following header's "more" opens it. */
    public static void start(Context context) {
        // No extras are sent, so isNeedLogin falls back to type 1.
        IntentManager.startActivity(context, UserListActivity.class);
    }

    /**
     * @param activity
     * @param communityId 社区id
     */
    public static void startUserList(Context activity, String communityId) {
        Intent intent = new Intent(activity, UserListActivity.class);
        // Type 2 makes isNeedLogin return false, and setupViews then reads the community id from
        // "id_key".
        intent.putExtra("type_key", 2);
        intent.putExtra("id_key", communityId);
        IntentManager.startActivity(activity, intent);
    }


    private void setupViews() {
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onRightClicked(View v, View clickView) {
            }

            @Override
            public void onRight2Clicked(View v, View clickView) {

            }

            @Override
            public void onLeftClicked(View v, View clickView) {
                finish();
            }
        });
        if (userType == 2) {
            titleBar.setTitleText(getString(R.string.administrator));
            // The community id is read only for type 2, so it stays null in the follow list.
            communityId = getIntent().getStringExtra("id_key");
        } else if (userType == 1) {
            titleBar.setTitleText(getString(R.string.my_follow_user));
            currentUserId = UserManager2.getInstance().getUserId();
        }
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutType(1);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                Object obj = adapter.getItem(position);
                // Items that are not a UserBean are ignored; the user id is turned into a string
                // by concatenation.
                if (obj instanceof UserBean) {
                    UserBean bean = (UserBean) obj;
                    PersonalDetailsActivity.start(getContext(), bean.getUser_id() + "");
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {

            @Override
            public void onLoadMore() {
                // 只有关注列表分页加载
                if (userType == 1) {
                    loadFocusList();
                }

            }
        });
        // Runs after the branches above have set communityId or currentUserId, which the loaders
        // read.
        loadData();
    }

    private void loadData() {
        if (userType == 2) {
            loadManagerList();
        } else if (userType == 1) {
            loadFocusList();
        }
    }

    /**
     * 加载管理员列表
     */
    private void loadManagerList() {
        ApiManager.getInitialize().requestHealthCommunityManagerList(communityId, UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<UserBean>() {


            @Override
            public void onSuccess(Object obj) {
                ArrayList<UserBean> datas = (ArrayList<UserBean>) obj;
                // Old rows are cleared only when a non-empty first page arrives, so an empty
                // response keeps what was already shown.
                if (!ListUtils.isEmpty(datas)) {
                    if (pageIndex == 1) {
                        recyclerView.clearData();
                    }
                    // 满一页时才翻到下一页
                    if (datas.size() == 10) {
                        // The manager request takes no page number, and every call to
                        // loadManagerList follows a reset to 1, so this increment never changes
                        // what is requested.
                        pageIndex++;
                    }
                }
                recyclerView.addData(itemLayoutId, datas, 10);
                recyclerView.loadComplete();
            }

            @Override
            public void onFail(JSONObject obj) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * 加载关注列表
     */
    private void loadFocusList() {
        // Sends currentUserId, the constant "1", the page number and a page size of 10, all as
        // strings.
        ApiManager.getInitialize().requestHealthCommunityFocusOrFensiList(currentUserId, "1", pageIndex + "", 10 + "", new JsonListener<UserBean>() {

            @Override
            public void onSuccess(Object obj) {
                ArrayList<UserBean> lists = (ArrayList<UserBean>) obj;
                if (pageIndex == 1) {
                    // userList is cleared together with the view, so it holds only the pages
                    // loaded since the last reset; an empty first page leaves both empty.
                    userList.clear();
                    recyclerView.clearData();
                }
                // Example: page 1 returns 10 users, so pageIndex becomes 2 and the next load-more
                // asks for page 2. If page 2 then returns 4, pageIndex stays 2, and a further
                // load-more requests page 2 again.
                if (!ListUtils.isEmpty(lists)) {
                    userList.addAll(lists);
                    // 满一页时才翻到下一页
                    if (lists.size() == 10)
                        pageIndex++;
                }
                recyclerView.addData(itemLayoutId, lists, 10);
                recyclerView.loadComplete();
            }

            @Override
            public void onFail(JSONObject obj) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    @Override
    public int initContentResID() {
        return R.layout.ac_my_follow_user;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupViews();
        // This registration is undone in onDestroy, and the two calls must stay paired.
        EventBusManager.register(this);
    }

    @Override
    public boolean isNeedLogin() {
        // This is the only place userType is set. The method returns false only for type 2 and
        // true otherwise, including the default 1.
        userType = getIntent().getIntExtra("type_key", 1);
        return userType != 2;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }


    public void onEventMainThread(UpdateAttentionEvent event) {
        // Resetting to 1 makes the next non-empty load clear the view before adding rows, and the
        // follow list restarts paging from page 1.
        pageIndex = 1;
        loadData();
    }

}
