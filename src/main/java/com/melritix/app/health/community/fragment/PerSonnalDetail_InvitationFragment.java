/*
 * Lists the posts a given user has published, ten per page, and opens a post's detail screen on
 * tap. loadInvitations appends each page both to the rows and to the local invitations list, and
 * advances the page only after a full page. DeleteFeedEvent is checked against that local list.
 * Like events patch counts in the rows, and a publish event on the signed-in user's own page
 * inserts the new post at the top. On an empty list the owner sees a prompt that leads through
 * community selection to the publish screen, while other users see the plain no-content view.
 */
package com.melritix.app.health.community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.community.activity.InvitationDetailsActivity;
import com.melritix.app.health.community.activity.PublishInvitationActivity;
import com.melritix.app.health.community.activity.SelectCommunityActivity;
import com.melritix.app.health.community.event.DIanZanEvent;
import com.melritix.app.health.community.event.DeleteFeedEvent;
import com.melritix.app.health.community.event.PublishInvitationSuccessEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.scroll.headScroll.HeadScrollContainer;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class PerSonnalDetail_InvitationFragment extends BaseNeedNetworkFragment
        implements HeadScrollContainer.ScrollViewProvider {

    private static final int itemLayout = R.layout.item_health_community_view;

    private CustomRecyclerView recyclerView;

    /**
     * Set from the USER_ID argument in initView and compared with the signed-in user's id to tell
     * the owner's own page apart.
     */
    String userId = "";
    /**
     * Holds every post added to the rows, newest published first, so DeleteFeedEvent can test
     * membership against it.
     */
    ArrayList<Tiezi> invitations = new ArrayList<>();

    /**
     * Next page to request; in this class it only grows, by one after each full page.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_detail_invitation;
    }

    @Override
    public void initView() {
        // The argument must be present, since showEmpty and the publish handler call equals on
        // userId.
        userId = getArguments().getString("USER_ID");
        recyclerView = (CustomRecyclerView) getContentView().findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1, false, getResources().getColor(R.color.gray_line));
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadInvitations();
            }
        });
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                Tiezi tiezi = (Tiezi) adapter.getItem(position);
                InvitationDetailsActivity.startFromFeed(getActivity(), tiezi.getId());
            }
        });
    }

    @Override
    public void loadData() {
        loadInvitations();
    }

    @Override
    public ViewContainer createViewContainer() {
        return (ViewContainer) getContentView().findViewById(R.id.content_layout);
    }

    @Override
    public CustomRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 加载该用户发的帖子
     */
    void loadInvitations() {
        // Page and size are sent as strings; with no reset of page in this class, each call
        // appends the current page to what is shown.
        ApiManager.getInitialize().requestHisInvitationList(userId, ""+page, "10", new JsonListener<Tiezi>() {
            @Override
            public void onError(VolleyError error) {
                showEmpty();
            }

            @Override
            public void onFail(JSONObject response) {
                showEmpty();
            }

            @Override
            public void onSuccess(Object o) {
                ArrayList<Tiezi> tiezis = (ArrayList<Tiezi>) o;
                if (tiezis != null) {
                    invitations.addAll(tiezis);
                    // Marks every stored post, older ones included, with click mode 3.
                    for (int i=0; i<invitations.size(); i++) {
                        invitations.get(i).setClickNameAndAvatar(3);
                    }
                    // Example: 10 posts on page 1 moves page to 2; 6 posts leaves page at 1.
                    if (tiezis.size() == 10) {
                        page++;
                    }
                }
                recyclerView.addItems(itemLayout, tiezis, 10);
                recyclerView.notifyDataChanged();
                // Decided from the whole adapter list, so an empty later page keeps the earlier
                // rows.
                if (recyclerView.getAdapterList().size() <= 0) {
                    showEmpty();
                } else {
                    hideEmptyView();
                }
            }
        });
    }

    /**
     * The page's owner gets an empty view with a publish button that opens community selection
     * with request code 28689; anyone else gets the generic no-content view. Nothing is shown once
     * the fragment is detached.
     */
    private void showEmpty() {
        if (isAdded()) {
            if (userId.equals(UserManager2.getInstance().getUserId())) {
                showEmptyViewWithAction(R.drawable.empty_my_feed, null,
                        getString(R.string.empty_my_feed), getString(R.string.go_to_publish_feed));
                setEmptyViewListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SelectCommunityActivity.startFromFragment(
                                PerSonnalDetail_InvitationFragment.this, 28689, false);
                    }
                });
            } else {
                showNoContentView();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Also loads here, then registers for like, delete and publish events until onDestroy.
        loadInvitations();
        EventBusManager.register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful return from the community picker opened by showEmpty; the
        // chosen circle comes back in the "data" extra, and the publish screen opens for it.
        if (resultCode == Activity.RESULT_OK && requestCode == 28689) {
            MyCircle myCircle = (MyCircle) data.getExtras().get("data");
            if (myCircle != null) {
                PublishInvitationActivity.launch(getActivity(), myCircle, null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Each row holding a Tiezi whose id equals the event's like id gains one like and has its
     * liked flag set to "1", with a redraw per match; a post showing 4 likes then shows 5.
     */
    public void onEventMainThread(final DIanZanEvent iEvent) {
        for (int i = 0; i < recyclerView.getAdapterList().size(); i++) {
            if ((recyclerView.getAdapterList().get(i).getData() instanceof Tiezi) && iEvent.getLikeId().equals(((Tiezi) recyclerView.getAdapterList().get(i).getData()).getId())) {
                ((Tiezi) recyclerView.getAdapterList().get(i).getData()).setYes_count(((Tiezi) recyclerView.getAdapterList().get(i).getData()).getYes_count() + 1);
                ((Tiezi) recyclerView.getAdapterList().get(i).getData()).setHas_yes("1");
                recyclerView.notifyDataChanged();
            }
        }
    }

    //删除帖子
    public void onEventMainThread(DeleteFeedEvent event) {
        Tiezi tiezi = event.getTiezi();
        // Only posts found in invitations are removed, and the match uses Tiezi equality; the
        // empty view returns when the last row goes.
        if (invitations.contains(tiezi)) {
            recyclerView.removeItem(tiezi);
            recyclerView.notifyDataChanged();
            if (recyclerView.getAdapterList().size() <= 0) {
                showEmpty();
            }
        }
    }

    //发帖成功，插入到首位
    public void onEventMainThread(PublishInvitationSuccessEvent event) {
        // New posts are inserted only on the signed-in user's own page; on anyone else's the event
        // is ignored.
        if (!userId.equals(UserManager2.getInstance().getUserId())) {
            return;
        }
        Tiezi tiezi = event.getTiezi();
        // Newly published posts get click mode 4, where loaded posts get 3.
        tiezi.setClickNameAndAvatar(4);
        // Hidden first because the list may have been showing the owner's empty prompt.
        hideEmptyView();
        // The new post goes to the top without a reload. It is also added to invitations.
        invitations.add(0, tiezi);
        recyclerView.insertItem(0, PerSonnalDetail_InvitationFragment.itemLayout, tiezi);
        recyclerView.notifyDataChanged();
    }
}
