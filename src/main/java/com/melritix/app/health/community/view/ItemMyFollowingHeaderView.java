/*
 * Header for the "my following" list: a title bar whose more link opens the full user list, and a
 * single-span grid of followed users where a tap opens that user's profile. All wiring happens
 * once in initView, and binding leaves the views unchanged.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.melritix.app.health.base.view.GroupTitleBar;
import com.melritix.app.health.community.activity.PersonalDetailsActivity;
import com.melritix.app.health.community.activity.UserListActivity;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.UserBean;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

public class ItemMyFollowingHeaderView extends CustomRecyclerItemView {

    private GroupTitleBar titleBar;
    private CustomRecyclerView recyclerView;
    private RelativeLayout emptyWrap;

    public ItemMyFollowingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        titleBar = ((GroupTitleBar) findViewById(R.id.gtb_my_follow_user_more));
        titleBar.setOnMoreClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserListActivity.start(getContext());
            }
        });
        recyclerView = ((CustomRecyclerView) findViewById(R.id.recycler_view));
        // Grid with a single span for the followed users.
        recyclerView.setGridLayout(1, false, true);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // Items that are not a UserBean are ignored. The numeric user id is turned into a
                // string by concatenation before it is passed to the profile screen.
                Object itemData = adapter.getItem(position);
                if (itemData instanceof UserBean) {
                    PersonalDetailsActivity.start(getContext(),((UserBean) itemData).getUser_id()+"");
                }
            }
        });
        emptyWrap = ((RelativeLayout) findViewById(R.id.rl_my_follow_empty_wrap));
    }

    /**
     * Leaves every view unchanged on bind, so nothing here depends on the item data.
     */
    @Override
    public void onBindViewHolder(Object itemData) {
    }
}
