/*
 * Heads the "my circles" section. initView wires the two title-bar "more" actions and the circle
 * list. loadMyCircles, which callers must invoke since bindData does nothing, fetches the user's
 * circles, moves pinned ones to the front and shows either the list or the empty layout. While
 * attached to a window the view is registered on the event bus, so a MarkAsReadEvent clears the
 * unread flag of the matching circle.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.GroupTitleBar;
import com.melritix.app.health.community.activity.CommunityActivity;
import com.melritix.app.health.community.activity.CommunityHomePageActivity;
import com.melritix.app.health.community.activity.MyFollowFeedActivity;
import com.melritix.app.health.community.event.MarkAsReadEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class ItemMyCircleHeaderView extends CustomRecyclerItemView {

    private GroupTitleBar titleBar;

    private LinearLayout notCircleLayout;

    private CustomRecyclerView recyclerView;

    private GroupTitleBar moreTitleBar;
    private static final int layoutId = R.layout.item_community_view;

    public ItemMyCircleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        titleBar = (GroupTitleBar) findViewById(R.id.health_circle_title_bar);
        titleBar.setOnMoreClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feed opens, and the event is reported, only when checkLogin reports a
                // logged-in user.
                if (UserManager2.getInstance().checkLogin(getContext(), true)) {
                    MyFollowFeedActivity.start(getContext());
                    UmengHelper.reportEventByKey(getContext(), "healthcircle_circlepage_mycircle_clickrate");
                }
            }
        });
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1, true, false);
        notCircleLayout = (LinearLayout) findViewById(R.id.not_circle_layout);
        notCircleLayout.setVisibility(GONE);
        // A tap opens the circle home page by the id of the MyCircle the adapter holds at that
        // position.
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                MyCircle circle = (MyCircle) adapter.getItem(position);
                CommunityHomePageActivity.start(getContext(), circle.getId());
                UmengHelper.reportEventByKey(getContext(), "healthcircle_eachcircle_clickrate");
            }
        });

        moreTitleBar = (GroupTitleBar) findViewById(R.id.health_circle_more_title_bar);
        // Reports the click, then opens the community screen with its flag set to true.
        moreTitleBar.setOnMoreClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.reportEventByKey(getContext(), "jkqqzgdqzdj");
                CommunityActivity.startWithFlag(getContext(), true);
            }
        });
    }

    /**
     * Does nothing; the list is filled only through loadMyCircles.
     */
    @Override
    public void bindData(Object data) {

    }

    public void loadMyCircles() {
        ApiManager.getInitialize().requestHealthCommunityMyCircleList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<MyCircle>() {
            @Override
            public void onSuccess(Object response) {

                ArrayList<MyCircle> myCircles = (ArrayList<MyCircle>) response;
                int length = myCircles.size();
                MyCircle temp;
                // Removing at i and inserting at 0 keeps the size at length, and the element after
                // i stays at i+1, so none is skipped. Pinned circles end up in reverse order of
                // their positions: [A, B pinned, C, D pinned] becomes [B, A, C, D] and then [D, B,
                // A, C].
                for (int i = 0; i < length; i++) {
                    temp = myCircles.get(i);

                    // pinned circles move to the front
                    if (temp.getIstop() == 1) {
                        myCircles.remove(i);
                        myCircles.add(0, temp);
                    }
                    // The display flags are set on every circle, pinned or not, since temp still
                    // points to the moved object.
                    temp.setShowMessageNotify(true);
                    temp.setShowOperation(true);
                    temp.setShowTop(true);
                }
                recyclerView.clearItems();
                recyclerView.addItems(layoutId, myCircles);
                recyclerView.notifyDataSetChanged();

                // Shows the list when at least one row was added, otherwise the empty-circle
                // layout in its place.
                if (recyclerView.getAdapterList().size() > 0) {
                    notCircleLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    notCircleLayout.setVisibility(View.VISIBLE);
                }
            }

            // Failures leave the list and layouts as they were.
            @Override
            public void onFail(JSONObject errorObject) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Paired with unregistering on detach, so events reach this view only while it is attached to
     * a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.unregister(this);
    }

    /**
     * Unwraps each row to its MyCircle, clears the unread flag of each circle whose id equals the
     * event's message id, and redraws the list after each match.
     */
    public void onEventMainThread(MarkAsReadEvent event) {
        for (CircleHomePageData item : recyclerView.<CircleHomePageData>getAdapterList()) {
            MyCircle circle = (MyCircle) item.getData();
            if (circle.getId().equals(event.getMessageId())) {
                circle.setIsred(0);
                recyclerView.notifyDataSetChanged();
            }
        }
    }
}
